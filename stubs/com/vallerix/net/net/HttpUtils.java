/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): hands out API services answered in-process by StandInServer; no network is used. */
package com.vallerix.net.net;

import com.vallerix.net.net.common.CommonApiService;
import com.vallerix.net.net.common.dto.OrderStatusDto;
import com.vallerix.net.net.common.vo.OrderVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;

import java.util.List;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** The service for the interface; only CommonApiService is known. Calls block. */
    public <T> T getService(Class<T> service) {
        if (service != CommonApiService.class) {
            throw new IllegalArgumentException("Unknown service " + service.getName());
        }
        return service.cast(new CommonApiService() {
            @Override
            public DataResponse<OrderVO> orderStatus(OrderStatusDto dto) {
                return StandInServer.orderStatus(dto.getOrderNo());
            }

            @Override
            public DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto) {
                return StandInServer.userFeatures(dto.getUserId());
            }
        });
    }
}
