/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the blocking billing API, answered by StandInServer. */
package com.vallerix.net.net.common;

import com.vallerix.net.net.BaseDto;
import com.vallerix.net.net.DataResponse;
import com.vallerix.net.net.common.dto.OrderStatusDto;
import com.vallerix.net.net.common.vo.OrderVO;
import com.vallerix.net.net.common.vo.UserFeatureVO;

import java.util.List;

public interface CommonApiService {
    /** Pay status of the order. */
    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    /** Features of the user the request is sent for. */
    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);
}
