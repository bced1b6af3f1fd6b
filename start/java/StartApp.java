/*
 * start is the only test and does all the work in order, with no assertions. activityFor and
 * intentFor turn the screen name into the page class and its launching intent. intentFor builds
 * the item's video URL from base, the static field that start sets from the running server before
 * either method is called. After the screenshot, start waits up to 100 rounds for uploaded
 * reports, prints each one's action, pageAction and path, then stops the server.
 */
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.HomeAppFiveActivity;
import com.drabetro.cloud.activities.ReadmeVideoNewsActvity;
import com.drabetro.cloud.activities.SpecialItemActivity;
import com.drabetro.cloud.entities.NewItem;
import com.nortato.view.dlna.TvDlnaActivity;
import com.nortato.view.tvlive.BroadcastDetailActivity;
import com.nortato.view.vrvideo.VrLiveActivity;
import com.nortato.view.vrvideo.VrVideoPlayActivity;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import cms.CmsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the CMS stand-in (stubs/java/cms/CmsServer) and points the app's CMS setting at
 * it, boots the app under Robolectric, opens the screen named by -Dscreen (default home), prints the
 * texts on screen and writes target/screens/&lt;screen&gt;.png. The protocol screen is the launcher with
 * the protocol dialog that the stand-in's start config (a newer protocol version) brings up drawn over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static String base;

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "home");
        CmsServer cms = CmsServer.start();
        cms.useIn(RuntimeEnvironment.getApplication());
        base = cms.getBaseUrl();
        // the deployment's analytics token, and media that the player simulator accepts
        try (FileOutputStream token = RuntimeEnvironment.getApplication().openFileOutput("use_data_collect_token", Context.MODE_PRIVATE)) {
            // The token file maps site id 10004, the same site id intentFor puts on the item, to a
            // fixed token.
            token.write("{\"10004\":\"start-token\"}".getBytes("UTF-8"));
        }
        // Every source reports 60 000 ms with no preparation delay, so any video the screen opens
        // can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // stand-in renderers on the network, named by -Drenderers (comma-separated)
        for (String name : System.getProperty("renderers", "Living room TV,Bedroom TV").split(",")) {
            // Each name becomes a Device with the id uuid:<name>; the default list gives two
            // renderers.
            Registry.getInstance().addDevice(new Device("uuid:" + name, name));
        }
        Activity activity = Robolectric.buildActivity(activityFor(screen), intentFor(screen)).setup().get();
        // lets the screen's CMS requests come back and the frames after them run
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            // the system creates the services that the screen starts
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()),
                        service).create().startCommand(0, 1);
            }
            // Looper time advances 50 ms per round on top of the 50 ms real sleep, so 40 rounds
            // cover about 2 s of each.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Screen " + screen + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; with the configured w360dp-h640dp at
        // xhdpi that is 720 by 1280 px if the window fills the screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is drawn only on the protocol screen; on other screens any open dialog stays
        // out of the image.
        if (screen.equals("protocol") && dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            printTexts(window);
            // A translucent black layer is drawn under the dialog, and the dialog window is then
            // centred. For example, a 720-wide root and a 600-wide dialog give an x offset of 60.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File out = new File("target/screens/" + screen + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
        // Reports arrive later, so the loop drains the looper every 50 ms for up to 100 rounds,
        // about 5 s, and stops as soon as one report is there.
        for (int i = 0; i < 100 && cms.getUploadedReports().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        for (JSONObject report : cms.getUploadedReports()) {
            System.out.println("Uploaded to the CMS stand-in: " + report.getString("action") + " "
                    + report.getString("pageAction") + " " + report.getString("path"));
        }
        cms.stop();
    }

    private static Class<? extends Activity> activityFor(String screen) {
        // home and protocol both open HomeAppFiveActivity; the protocol screen differs only by the
        // dialog drawn over it.
        switch (screen) {
            case "home":
            case "protocol":
                return HomeAppFiveActivity.class;
            case "vr-video":
                return VrVideoPlayActivity.class;
            case "vr-live":
                return VrLiveActivity.class;
            case "dlna":
                return TvDlnaActivity.class;
            case "broadcast":
                return BroadcastDetailActivity.class;
            case "topic":
                return SpecialItemActivity.class;
            case "video-news":
                return ReadmeVideoNewsActvity.class;
            default:
                throw new IllegalArgumentException("Unknown screen: " + screen);
        }
    }

    private static Intent intentFor(String screen) {
        // broadcast and video-news get their own extras. Every other screen gets a NewItem under
        // newItem, sent to activityFor(screen), which also throws for unknown names.
        if (screen.equals("broadcast")) {
            // the radio player opened by channel id: the list comes from the CMS stand-in
            return new Intent(RuntimeEnvironment.getApplication(), BroadcastDetailActivity.class)
                    .putExtra("is_boolean", true).putExtra("default_id", 202);
        }
        if (screen.equals("video-news")) {
            // a video-news section's "more": its items come from the CMS stand-in
            return new Intent(RuntimeEnvironment.getApplication(), ReadmeVideoNewsActvity.class)
                    .putExtra("title", "江城微视频").putExtra("module_menu_id", 80).putExtra("content_id", "8001");
        }
        NewItem item = new NewItem();
        item.setSiteid("10004");
        // vr-live uses content 9103 and topic uses 7001; all other screens use 9001. Every item
        // plays vod/9001.mp4 from base.
        item.setContentid(screen.equals("vr-live") ? "9103" : screen.equals("topic") ? "7001" : "9001");
        item.setTitle(screen.equals("vr-live") ? "VR直播：龙舟赛" : "VR全景：江畔日出");
        item.setSummary("站在江边，看一轮红日从水面升起。");
        item.setVideo(base + "vod/9001.mp4");
        item.setPv(1280);
        return new Intent(RuntimeEnvironment.getApplication(), activityFor(screen)).putExtra("newItem", item);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children; otherwise the
        // non-empty TextView texts are printed depth first, in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
