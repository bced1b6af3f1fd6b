/*
 * Shared fixture for the VR page tests: it starts the CMS server, makes the shadow media player
 * record every DataSource it is asked about, and builds items and intents whose media URLs point
 * at that server, so a test can compare lastPlayed() with media(path).
 */
package com.nortato.view.vrvideo;

import android.app.Activity;
import android.content.Intent;

import com.drabetro.cloud.entities.NewItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cms.CmsServer;
import cms.CmsTesting;

/** The CMS stand-in, a media simulator that records the sources it is given, and the VR pages opened on stand-in items. */
final class VrTesting {
    final CmsServer server;
    final List<DataSource> played = new ArrayList<>();
    boolean mediaFails;

    VrTesting() throws Exception {
        server = CmsTesting.startServer();
        // The provider is asked about each source a player prepares. It returns null while
        // mediaFails is set, which the error test uses to make loading fail; otherwise it reports
        // a 60 000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return mediaFails ? null : new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /** The last source given to the player. */
    DataSource lastPlayed() {
        // Throws IndexOutOfBoundsException if nothing has been played yet.
        return played.get(played.size() - 1);
    }

    DataSource media(String path) {
        return DataSource.toDataSource(server.getBaseUrl() + path);
    }

    NewItem item(String contentId) {
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setSiteid("10004");
        item.setAppid(4);
        item.setTitle("title " + contentId);
        // The video URL is vod/<id>.mp4 on the server, the same string that media("vod/" + id +
        // ".mp4") builds for comparison.
        item.setVideo(server.getBaseUrl() + "vod/" + contentId + ".mp4");
        return item;
    }

    <T extends Activity> T open(Class<T> page, NewItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        // A null item leaves out the newItem extra; the play page test uses this case to check
        // that the page finishes itself.
        return Robolectric.buildActivity(page, item == null ? intent : intent.putExtra("newItem", item)).setup().get();
    }
}
