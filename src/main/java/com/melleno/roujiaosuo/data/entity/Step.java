/*
 * Holds a1 as text and returns it as an int through FormatUtils.parseIntPart on each read.
 */
package com.melleno.roujiaosuo.data.entity;

import com.melleno.roujiaosuo.util.FormatUtils;

public class Step {
    private String a1;

    public int getA1() {
        return FormatUtils.parseIntPart(a1);
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }
}
