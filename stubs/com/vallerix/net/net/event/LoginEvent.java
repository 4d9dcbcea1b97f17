/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of a sign-in, for the screens that wait on it. */
package com.vallerix.net.net.event;

public class LoginEvent {
    private final boolean succeed;
    private final String msg;

    public LoginEvent(boolean succeed, String msg) {
        this.succeed = succeed;
        this.msg = msg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getMsg() {
        return msg;
    }
}
