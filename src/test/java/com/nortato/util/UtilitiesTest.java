/*
 * Unit checks for the util package's helpers: grid spacing offsets, the preference wrapper, status
 * bar and notch handling, and system properties. They also cover string comparison, device ids,
 * toasts, Glide request options and slide animations. Each test builds its own views or activities
 * under Robolectric and asserts on the values the helpers leave behind.
 */
package com.nortato.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mdpi")
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the decoration's getItemOffsets for a single item at the given position and returns the
     * offsets as left, top, right, bottom.
     */
    private int[] offsets(GridSpacingDecoration decoration, int position) {
        // The overridden getChildAdapterPosition makes any child report the given position, so no
        // adapter or layout pass is needed.
        RecyclerView parent = new RecyclerView(context) {
            @Override
            public int getChildAdapterPosition(View child) {
                return position;
            }
        };
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, new View(context), parent, new RecyclerView.State());
        return new int[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    @Test
    public void gridSpacingSplitsTheGapByColumn() {
        // With edges, three columns and a 30 px gap, each item's left plus right is 40 (30+10,
        // 20+20, 10+30), so all four vertical gaps across a row come out at 30.
        GridSpacingDecoration edge = new GridSpacingDecoration(3, 30f, true, false);
        assertArrayEquals(new int[]{30, 30, 10, 30}, offsets(edge, 0));
        assertArrayEquals(new int[]{20, 30, 20, 30}, offsets(edge, 1));
        // Position 5 is the last column of the second row: top is 0 because the first row already
        // carries 30 on top, and bottom is 30 as for every row.
        assertArrayEquals(new int[]{10, 0, 30, 30}, offsets(edge, 5));
        GridSpacingDecoration inner = new GridSpacingDecoration(3, 30f, false, false);
        // Without edges each item's pair sums to 20 (0+20, 20+0), leaving two 30 px gaps between
        // three columns, none at the sides, and a top only on rows after the first.
        assertArrayEquals(new int[]{0, 0, 20, 0}, offsets(inner, 0));
        assertArrayEquals(new int[]{20, 30, 0, 0}, offsets(inner, 5));
        // after a header at position 0 the items count from 0 again
        GridSpacingDecoration header = new GridSpacingDecoration(3, 30f, true, true);
        assertArrayEquals(new int[]{30, 30, 10, 30}, offsets(header, 1));
        // Position 4 behaves like position 3 of a grid without a header: first column, second row.
        assertArrayEquals(new int[]{30, 0, 10, 30}, offsets(header, 4));
    }

    @Test
    public void spHelperSharesBlankNamesAndGivesDefaults() {
        // Blank and null names both resolve to the default instance, while a named file gets an
        // instance of its own.
        assertSame(SpHelper.getDefault(), SpHelper.getInstance("  "));
        assertSame(SpHelper.getDefault(), SpHelper.getInstance(null));
        SpHelper other = SpHelper.getInstance("other");
        assertNotSame(SpHelper.getDefault(), other);
        assertEquals(7, other.getInt("missing", 7));
        // getFloat without a default returns -1 for a missing key.
        assertEquals(-1f, other.getFloat("missing"), 0f);
        other.putInt("count", 3);
        assertEquals(3, other.getInt("count", 0));
        // A value written to "other" does not show up in the default preferences.
        assertEquals(0, SpHelper.getDefault().getInt("count", 0));
        other.remove("count");
        assertEquals(0, other.getInt("count", 0));
    }

    @Test
    public void statusBarAndNotchOnTheRunningSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        View decor = activity.getWindow().getDecorView();
        assertFalse(NotchUtils.hasNotch(activity));

        // The light flag sets the light-status-bar visibility flag and makes the content view fit
        // system windows.
        StatusBarUtils.setStatusBarColor(activity, true, Color.WHITE);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertTrue(content.getFitsSystemWindows());

        StatusBarUtils.setStatusBarMode(activity, false, false);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // Comparing the whole mask shows that the light-status-bar flag was cleared together with
        // the color.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                decor.getSystemUiVisibility());
        assertFalse(content.getFitsSystemWindows());

        StatusBarUtils.setTranslucent(activity);
        // setTranslucent works through the window's FLAG_FULLSCREEN, which clearTranslucent
        // removes again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        StatusBarUtils.clearTranslucent(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(StatusBarUtils.getStatusBarHeight(activity) > 0);
    }

    @Test
    public void smallRules() {
        SystemPropertyReader reader = SystemPropertyReader.getInstance();
        // Null and unknown keys both read as an empty string, not null.
        assertEquals("", reader.get(null));
        assertEquals("", reader.get("no.such.property"));
        assertEquals("35", reader.get("ro.build.version.sdk"));

        assertTrue(StringUtils2.isContentEqual("ab", new StringBuilder("ab")));
        assertTrue(StringUtils2.isContentEqual(null, null));
        assertFalse(StringUtils2.isContentEqual("ab", null));
        assertFalse(StringUtils2.isContentEqual("ab", "abc"));

        String id = DeviceUtils2.getDeviceId(context);
        assertFalse(id.isEmpty());
        // The device id is stable between calls, and so is the UUID.
        assertEquals(id, DeviceUtils2.getDeviceId(context));
        assertEquals(DeviceUtils2.getUuid(context), DeviceUtils2.getUuid(context));
        assertEquals(0, DeviceUtils2.getNavigationBarHeight(context));

        ToastUtils2.showResId(R.string.app_name);
        // The toast shows the resolved app name string, not its resource id.
        assertEquals("Nortato", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bitmapOptionsPickTheirPlaceholders() {
        // Type 1 gets the "more" placeholder and error images, type 5 its own error image, and an
        // unknown type such as -1 falls back to the default pair.
        RequestOptions more = BitmapUtils.optionsForType(1);
        assertEquals(R.drawable.loading_more_default_bg, more.getPlaceholderId());
        assertEquals(R.drawable.loadfail_more_default_bg, more.getErrorId());
        assertEquals(R.drawable.album_bg, BitmapUtils.optionsForType(5).getErrorId());
        RequestOptions other = BitmapUtils.optionsForType(-1);
        assertEquals(R.drawable.loading_default_bg, other.getPlaceholderId());
        assertEquals(R.drawable.loadfail_default_bg, other.getErrorId());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A null source still leaves a drawable on the view, coming from the options' placeholder
        // or error image.
        BitmapUtils.loadImage(activity, null, view, BitmapUtils.optionsForType(3));
        assertNotNull(view.getDrawable());
    }

    @Test
    public void slidesHideAndShowTheLinkedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View panel = new View(activity);
        View link = new View(activity);
        content.addView(panel);
        content.addView(link);
        activity.setContentView(content);
        boolean[] ended = {false};

        // The first call passes -1 as the duration; both calls share one end callback, so ended
        // only shows that at least one of them finished.
        AnimationHelper.slideOut(panel, link, -1, 1f, () -> ended[0] = true);
        AnimationHelper.slideOut(panel, link, 100, 1f, () -> ended[0] = true);
        // 300 ms of looper time covers the 100 ms slide.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, link.getVisibility());
        assertTrue(ended[0]);

        // A null end callback is accepted.
        AnimationHelper.slideIn(panel, link, 100, 1f, null);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, link.getVisibility());
    }
}
