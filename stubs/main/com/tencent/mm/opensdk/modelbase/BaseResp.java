package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk, served but needing the WeChat app; this
 * copy is the only one on the class path): WeChat's answer to a request. It travels to the
 * app's WXEntryActivity in an Intent's extras (toBundle / fromBundle).
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    static final String KEY_TYPE = "_wxapi_command_type";
    static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    public int errCode;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, errCode);
    }

    /**
     * Reads only errCode; the SDK's BaseResp also carries errStr, transaction and openId.
     */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(KEY_ERR_CODE);
    }

    /** The command type a bundle written by toBundle carries, or 0 when it carries no response. */
    public static int typeOf(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt(KEY_TYPE, 0);
    }
}
