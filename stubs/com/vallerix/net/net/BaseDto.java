/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the base request body. */
package com.vallerix.net.net;

/**
 * Base of every request; carries the signed-in user's id as its session token.
 */
public class BaseDto {
    private String userId = CacheUtils.getLoginData().getUserId();

    public String getUserId() {
        return userId;
    }
}
