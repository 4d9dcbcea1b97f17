/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the order-status request. */
package com.vallerix.net.net.common.dto;

import com.vallerix.net.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    private String orderNo;

    public OrderStatusDto(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
