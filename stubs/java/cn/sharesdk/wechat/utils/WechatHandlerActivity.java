package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), which no registry
 * serves. WeChat's request comes in the starting intent: the action says whether WeChat asks for
 * a message or shows one, and EXTRA_EXT_INFO carries an app-extend message's extInfo.
 */
public class WechatHandlerActivity extends Activity {

    public static final String ACTION_GET_MESSAGE = "cn.sharesdk.wechat.GET_MESSAGE";
    public static final String ACTION_SHOW_MESSAGE = "cn.sharesdk.wechat.SHOW_MESSAGE";
    public static final String EXTRA_EXT_INFO = "extInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra(EXTRA_EXT_INFO)) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            msg.mediaObject = obj;
        }
        if (ACTION_GET_MESSAGE.equals(intent.getAction())) {
            onGetMessageFromWXReq(msg);
        } else if (ACTION_SHOW_MESSAGE.equals(intent.getAction())) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
