/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): result of deleting the signed-in account. */
package com.vallerix.net.net.event;

public class DeleteUserEvent {
    private final boolean success;
    private final String msg;

    public DeleteUserEvent(boolean success, String msg) {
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
