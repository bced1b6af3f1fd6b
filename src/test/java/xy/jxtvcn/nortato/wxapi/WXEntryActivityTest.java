/*
 * Checks when WXEntryActivity shows a toast with the EXTRA_EXT_INFO text of the intent that
 * launched it.
 */
package xy.jxtvcn.nortato.wxapi;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.sharesdk.wechat.utils.WechatHandlerActivity.ACTION_GET_MESSAGE;
import static cn.sharesdk.wechat.utils.WechatHandlerActivity.ACTION_SHOW_MESSAGE;
import static cn.sharesdk.wechat.utils.WechatHandlerActivity.EXTRA_EXT_INFO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void showsTheExtInfoOfAnAppExtendMessageOnly() {
        // A show-message intent without ext info and a get-message intent with ext info both leave
        // no toast. Only ACTION_SHOW_MESSAGE carrying the extra makes the activity toast its
        // value, here channel=12.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(ACTION_SHOW_MESSAGE)).setup();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(ACTION_GET_MESSAGE).putExtra(EXTRA_EXT_INFO, "x")).setup();
        assertNull(ShadowToast.getLatestToast());

        Robolectric.buildActivity(WXEntryActivity.class, new Intent(ACTION_SHOW_MESSAGE).putExtra(EXTRA_EXT_INFO, "channel=12")).setup();
        assertEquals("channel=12", ShadowToast.getTextOfLatestToast());
    }
}
