/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of a sign-in, for the login dialog. */
package com.vallerix.net.net.event;

public class AutoLoginEvent {
    private final boolean success;
    private final String msg;

    public AutoLoginEvent(boolean success, String msg) {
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
