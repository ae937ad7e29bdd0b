/*
 * Holds an upload response as two strings: a status code and a single data value.
 */
package com.melleno.roujiaosuo.data.entity;

public class UploadPhotoResult {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
