/* Stand-in for the Tencent GDT ad SDK (com.qq.e, not served by any registry): the reason an ad request failed. */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * No getErrorCode here, unlike GDT's AdError.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
}
