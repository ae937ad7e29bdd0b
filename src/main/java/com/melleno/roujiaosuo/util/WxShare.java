/*
 * Wraps the WeChat open SDK. One IWXAPI is created lazily from the application context and
 * registered with the app id. Each request first passes checkWxAvailable, which shows a toast and
 * stops when WeChat is missing or too old. Login and bind send the same OAuth request with
 * different state strings, and shareWebpage sends a web link with a 50x50 thumbnail to the chosen
 * scene.
 */
package com.melleno.roujiaosuo.util;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.melleno.roujiaosuo.ui.widght.ToastUtils;

public class WxShare {

    /**
     * sceneTimeline targets the timeline and sceneSession a chat; either one goes to shareWebpage
     * as scene.
     */
    public static int sceneTimeline = SendMessageToWX.Req.WXSceneTimeline;
    public static int sceneSession = SendMessageToWX.Req.WXSceneSession;

    private static IWXAPI wxApi;

    public static IWXAPI getWxApi() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(AppContext.getContext(), "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    public static void sendLoginAuth() {
        if (checkWxAvailable()) {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            // wxApi is non-null here because checkWxAvailable already went through getWxApi.
            wxApi.sendReq(req);
        }
    }

    public static void sendBindAuth() {
        if (checkWxAvailable()) {
            // send oauth request
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Only the state differs from sendLoginAuth, so the response can be told apart from a
            // login by its state value.
            req.state = "binging";
            wxApi.sendReq(req);
        }
    }

    public static void shareWebpage(String webPageUrl, String title, String description,
                                    Bitmap thumb, int scene) {
        if (checkWxAvailable()) {
            // 初始化一个 WXWebpageObject 对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webPageUrl;
            // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(thumb, 50, 50, true);
            // createScaledBitmap may return the source itself when no scaling is needed
            if (scaledBitmap != thumb) {
                // The caller's bitmap is recycled once a scaled copy exists, so the caller must
                // not draw it again after sharing.
                thumb.recycle();
            }
            // 设置缩略图
            msg.thumbData = ImageUtil.toByteArray(scaledBitmap, true);
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in millis serves as the transaction id of this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene;
            // 调用api接口发送数据到微信
            getWxApi().sendReq(req);
        }
    }

    private static boolean checkWxAvailable() {
        IWXAPI api = getWxApi();
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(AppContext.getContext(), "请先安装微信应用");
            return false;
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtils.show(AppContext.getContext(), "请先更新微信应用");
            return false;
        }
        return true;
    }
}
