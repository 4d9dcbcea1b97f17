/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the pay status of an order. */
package com.vallerix.net.net.constants;

public enum PayStatusEnum {
    WAIT, EXPIRE, SUCCESS, REFUND
}
