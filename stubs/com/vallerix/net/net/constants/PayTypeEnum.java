/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the payment channels. */
package com.vallerix.net.net.constants;

public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
