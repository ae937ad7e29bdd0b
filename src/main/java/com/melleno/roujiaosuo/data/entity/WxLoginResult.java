/*
 * Holds an access token, an openid and a unionid as strings, with getters only.
 */
package com.melleno.roujiaosuo.data.entity;

public class WxLoginResult {
    private String access_token;
    private String openid;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
