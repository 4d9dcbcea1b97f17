/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): an order and its pay status. */
package com.vallerix.net.net.common.vo;

import com.vallerix.net.net.constants.PayStatusEnum;

public class OrderVO {
    private String orderNo;
    private PayStatusEnum payStatus;

    public OrderVO(String orderNo, PayStatusEnum payStatus) {
        this.orderNo = orderNo;
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public PayStatusEnum getPayStatus() {
        return payStatus;
    }
}
