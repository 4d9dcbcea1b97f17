/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): a server answer. */
package com.vallerix.net.net;

/**
 * A server answer: whether it succeeded, its data and a message.
 */
public class DataResponse<T> {
    private boolean success;
    private T data;
    private String msg;

    public DataResponse(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }

    public boolean success() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
