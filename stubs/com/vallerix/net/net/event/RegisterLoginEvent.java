/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of registering a new account and signing in. */
package com.vallerix.net.net.event;

public class RegisterLoginEvent extends ResultEvent {
    public RegisterLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
