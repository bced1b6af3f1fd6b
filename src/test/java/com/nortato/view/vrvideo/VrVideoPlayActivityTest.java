package com.nortato.view.vrvideo;

import android.content.Intent;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cms.CmsServer;
import cms.CmsTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VrVideoPlayActivityTest {

    private CmsServer server;

    @Before
    public void setUp() throws Exception {
        server = CmsTesting.startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsDetailPlaysAndPagesComments() throws Exception {
        NewItem item = new NewItem();
        item.setContentid("9001");
        item.setSiteid("10004");
        item.setAppid(4);
        item.setTitle("VR全景：江畔日出");
        item.setVideo(server.getBaseUrl() + "vod/9001.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrVideoPlayActivity.class).putExtra("newItem", item);
        ActivityController<VrVideoPlayActivity> controller = Robolectric.buildActivity(VrVideoPlayActivity.class, intent).setup();
        VrVideoPlayActivity activity = controller.get();
        CmsTesting.waitUntil(() -> activity.commentAdapter.getData().size() > 0);
        assertEquals("12", activity.binding.tvLikeCount.getText().toString());
        assertEquals(20, activity.commentAdapter.getData().size());
        assertEquals("25", activity.binding.tvCommentCount.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.refreshLayout.getVisibility());
    }
}
