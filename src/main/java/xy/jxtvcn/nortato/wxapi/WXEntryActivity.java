/*
 * Handles WeChat callbacks through the ShareSDK handler activity: a get-message request is only
 * printed to standard output, while a show-message request with an app-extend object shows its
 * extInfo as a short toast.
 */
package xy.jxtvcn.nortato.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        System.out.println("msg  " + msg);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // A null message, a missing media object or any other media type shows nothing.
        if (null != msg && null != msg.mediaObject && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject)msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
