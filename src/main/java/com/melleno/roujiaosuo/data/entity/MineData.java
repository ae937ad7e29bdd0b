/*
 * A mutable holder of name, content and an int res, with setters so callers build it directly. res
 * is 0 until set.
 */
package com.melleno.roujiaosuo.data.entity;

public class MineData {
    private String content;
    private String name;
    private int res;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
