package com.tencent.open.a_2;

/**
 * Stand-in for a class of the QQ open SDK (not served) under its obfuscated name: the parent of the
 * in-tree com.tencent.open.e.a.a_2, which overrides customCallback(). By default no custom
 * callback is used.
 */
public class b_2 {

    public boolean customCallback() {
        return false;
    }
}
