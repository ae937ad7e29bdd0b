package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served but needing the WeChat app; this
 * copy is the only one on the class path): a request the app sends to WeChat.
 */
public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
