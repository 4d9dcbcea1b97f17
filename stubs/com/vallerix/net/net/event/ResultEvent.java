/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): a service answer, success and message, shared by the dialogs' result events. */
package com.vallerix.net.net.event;

public class ResultEvent {
    private final boolean success;
    private final String msg;

    public ResultEvent(boolean success, String msg) {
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
