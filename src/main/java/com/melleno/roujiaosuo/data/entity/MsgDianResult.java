/*
 * Holds a response reduced to a code String; no other payload value is kept.
 */
package com.melleno.roujiaosuo.data.entity;

public class MsgDianResult {
    private String code;

    public String getCode() {
        return code;
    }
}
