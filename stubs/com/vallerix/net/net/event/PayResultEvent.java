/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the final outcome of a payment, posted by the pay screen. */
package com.vallerix.net.net.event;

public class PayResultEvent {
    private boolean success;
    private String result;

    public PayResultEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public PayResultEvent setResult(String result) {
        this.result = result;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
