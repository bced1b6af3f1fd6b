/*
 * Checks when the protocol dialog appears and what its two buttons do. The saved version is read
 * and written under the "protocol_version" preference key. One test runs the launcher against the
 * CMS test server. The other two store a start entity directly and show the dialog on plain
 * activities.
 */
package com.nortato.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The protocol dialog: shown for a newer protocol version; agree saves it, disagree quits. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    private static int savedVersion() {
        return SpHelper.getDefault().getInt("protocol_version", 0);
    }

    /**
     * Stores a start entity whose protocol version is the string "3", saves the given version,
     * then shows the dialog; returns the latest dialog, or null when none has been shown in this
     * test.
     */
    private static Dialog showWithSavedVersion(Activity activity, int saved) {
        AppData.getInstance().setStartEntity(activity, JSON.parseObject(
                "{\"start\":{\"about\":{\"userprotocalVersion\":\"3\",\"userprotocalMini\":\"<b>协议</b>\"}}}", StartEntity.class));
        SpHelper.getDefault().putInt("protocol_version", saved);
        ProtocolDialog.showProtocolDialog(activity);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void launcherShowsTheNewerProtocolAndAgreeSavesItsVersion() throws Exception {
        // Starting from 0 makes whatever version the server reports newer, so the dialog must
        // appear.
        SpHelper.getDefault().putInt("protocol_version", 0);
        CmsServer server = CmsTesting.startServer();
        ActivityController<HomeAppFiveActivity> home = Robolectric.buildActivity(HomeAppFiveActivity.class);
        try {
            home.setup();
            // The launcher gets its start data from the server asynchronously, so the dialog is
            // awaited instead of expected right after setup.
            CmsTesting.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            String content = ((TextView) dialog.findViewById(R.id.tv_protocol_content)).getText().toString();
            assertTrue(content, content.startsWith("欢迎使用本应用！"));

            dialog.findViewById(R.id.tv_agree).performClick();
            assertFalse(dialog.isShowing());
            // The saved value is the server's version, 2, not the 3 used by the helper below.
            assertEquals(2, savedVersion());
        } finally {
            // Done in finally so a failed assertion still tears down the activity and stops the
            // server.
            home.pause().stop().destroy();
            server.stop();
        }
    }

    @Test
    public void shownOnlyWhenNewerThanTheSavedVersion() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Equal versions show nothing; this check must run first, because afterwards
        // getLatestDialog would return the dialog of the second call.
        assertNull(showWithSavedVersion(activity, 3));
        assertTrue(showWithSavedVersion(activity, 2).isShowing());
    }

    @Test
    public void disagreeFinishesEveryActivityAndSavesNothing() {
        Activity first = Robolectric.setupActivity(Activity.class);
        Activity second = Robolectric.setupActivity(Activity.class);
        Dialog dialog = showWithSavedVersion(second, 0);
        // The dialog was shown on second only, yet first must finish too.
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertEquals(0, savedVersion());
    }
}
