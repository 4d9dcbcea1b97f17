/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of registering a new account and signing in. */
package com.vallerix.net.net.event;

public class RegisterLoginEvent {
    private final boolean success;
    private final String msg;

    public RegisterLoginEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
