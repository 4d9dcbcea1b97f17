/* Stand-in for the maker's network library com.vallerix.net.net (not served by any registry): the cached sign-in credentials. */
package com.vallerix.net.net.common.vo;

/**
 * User name and password of the signed-in account; both empty when nobody is signed in.
 */
public class UserPassword {
    private String userName;
    private String password;

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public String getPassword() {
        return password == null ? "" : password;
    }
}
