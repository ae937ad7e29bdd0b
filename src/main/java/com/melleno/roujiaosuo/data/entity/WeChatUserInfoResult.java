/*
 * Holds a nickname and a unionid, both strings, read through getters only.
 */
package com.melleno.roujiaosuo.data.entity;

public class WeChatUserInfoResult {
    private String nickname;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getUnionid() {
        return unionid;
    }
}
