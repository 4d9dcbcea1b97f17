/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of a sign-in, for the login dialog. */
package com.vallerix.net.net.event;

public class AutoLoginEvent extends ResultEvent {
    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
