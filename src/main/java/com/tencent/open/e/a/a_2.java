/*
 * Subclass whose customCallback override always returns true. The public static flag a starts as
 * false.
 */
package com.tencent.open.e.a;

public class a_2 extends com.tencent.open.a_2.b_2 {

    public static boolean a = false;

    @Override
    public boolean customCallback(){
        return true;
    }
}
