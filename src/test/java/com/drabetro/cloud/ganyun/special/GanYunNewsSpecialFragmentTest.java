/*
 * Drives the topic page end to end. Each test starts the local CMS server, opens
 * SpecialItemActivity with a NewItem that carries a topic id and site 10004, and inspects the
 * hosted GanYunNewsSpecialFragment through its fields. open waits until the fragment either has
 * rows or shows its loading view, so it covers loaded topics as well as empty and failed ones.
 * rows renders the adapter's items as content ids, with title-only headers in brackets, and cells
 * lists the labels of the category grid. Topics 7001 to 7004 each exercise a different layout, and
 * 7999 exercises a failed load.
 */
package com.drabetro.cloud.ganyun.special;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabetro.cloud.activities.DetailNewsItemFiveActivity;
import com.drabetro.cloud.activities.DetailNewsVideoFiveActivity;
import com.drabetro.cloud.activities.SpecialItemActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.managers.NewsDetailDataManager;
import com.drabetro.cloud.views.DetailIjkVideoView;
import com.drabetro.cloud.views.FiveSlideNewsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cms.CmsServer;
import cms.CmsTesting;
import xy.jxtvcn.nortato.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page: SpecialItemActivity hosts the fragment on a topic of the CMS stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GanYunNewsSpecialFragmentTest {

    private CmsServer server;
    private SpecialItemActivity activity;
    private GanYunNewsSpecialFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = CmsTesting.startServer();
        // Every media source reports a 60000 ms duration and prepares with no delay, so the video
        // top area of topic 7003 can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Stopping in @After releases the server even when an assertion fails.
        server.stop();
    }

    /**
     * open may run twice in one test, as for 7004 and then 7999. Each call replaces the activity
     * and fragment fields.
     */
    private void open(String contentId) throws Exception {
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setSiteid("10004");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialItemActivity.class).putExtra("newItem", item);
        activity = Robolectric.buildActivity(SpecialItemActivity.class, intent).setup().get();
        fragment = (GanYunNewsSpecialFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A visible loading view means a message such as no content or load failed is showing, so
        // this condition also ends the wait for topics that give no rows.
        CmsTesting.waitUntil(() -> !adapter().getItems().isEmpty() || fragment.loadingView.getVisibility() == View.VISIBLE);
    }

    private RecyclerView list() {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    private SpecialNewsAdapter adapter() {
        return (SpecialNewsAdapter) list().getAdapter();
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (NewItem item : adapter().getItems()) {
            // Header rows have no content id, so they print as their title in brackets; for
            // example, "[要闻]" comes before 7101.
            rows.add(item.getContentid() == null ? "[" + item.getTitle() + "]" : item.getContentid());
        }
        return rows;
    }

    private List<String> cells() {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < fragment.categoryGridView.getAdapter().getCount(); i++) {
            cells.add((String) fragment.categoryGridView.getAdapter().getItem(i));
        }
        return cells;
    }

    /**
     * Builds a fresh cell view from the grid's adapter, clicks it, and waits until the row count
     * differs from rowsBefore. It therefore cannot be used for a tag that yields the same number
     * of rows.
     */
    private void clickCell(int position, int rowsBefore) throws Exception {
        fragment.categoryGridView.getAdapter().getView(position, null, fragment.categoryGridView).performClick();
        CmsTesting.waitUntil(() -> adapter().getItems().size() != rowsBefore);
    }

    private String message() {
        // The second child of the loading view holds the message text and is also the retry target
        // clicked later.
        return ((TextView) fragment.loadingView.getChildAt(1)).getText().toString();
    }

    @Test
    public void showsATopicWithSlidesCategoriesAndTagListsAndOpensItsRows() throws Exception {
        open("7001");
        assertEquals("专题：老城新生", ((TextView) fragment.headerView.findViewById(R.id.special_title)).getText().toString());
        assertEquals(View.VISIBLE, fragment.topSummary.getVisibility());
        assertEquals(View.GONE, fragment.topImage.getVisibility());
        // Topic 7001 puts a three-slide view at the top, shows its summary instead of a top image,
        // and lists eight category cells, the last being "更多".
        FiveSlideNewsView slides = (FiveSlideNewsView) fragment.topContentLayout.getChildAt(0);
        assertEquals(3, slides.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.categoryLayout.getVisibility());
        assertEquals(List.of("要闻", "街区", "交通", "住房", "绿地", "文化", "教育", "更多"), cells());
        assertEquals(List.of("[要闻]", "7101", "7102", "7103"), rows());

        // a row (after the page's header and the tag's row): the slides come first in the detail's list
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Position 2 is the first data row after the header view and the tag's header row, here
        // 7101.
        list().findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNewsItemFiveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7101", ((NewItem) detail.getSerializableExtra("newItem")).getContentid());
        NewsItemEntity list = NewsDetailDataManager.getInstance().getNewsItemEntity();
        // The detail list holds 7 entries: the 3 slides plus the 4 rows including the tag header.
        // That puts 7101 at index 3 + 1 = 4.
        assertEquals(4, list.getPosition());
        assertEquals(7, list.getLists().size());
        // a slide opens at its own position, by its app id
        fragment.onSingleTouch(0);
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailNewsVideoFiveActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, NewsDetailDataManager.getInstance().getNewsItemEntity().getPosition());
        // the bottom bar shares the topic
        ((ViewGroup) fragment.getView().findViewById(R.id.newsdetail_bottom_layout)).getChildAt(0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("专题：老城新生", share.getStringExtra(Intent.EXTRA_TITLE));

        // another tag starts again from page 1; an empty tag empties the list; "more" loads the eighth tag
        clickCell(2, 4);
        assertEquals(List.of("[交通]", "7131", "7132"), rows());
        fragment.loadingView.startLoading(); // every answer hides it
        // The click on "街区" goes straight to the adapter. The wait is for the loading view started
        // just before to hide, which shows that the empty answer has been applied.
        fragment.categoryGridView.getAdapter().getView(1, null, fragment.categoryGridView).performClick();
        CmsTesting.waitUntil(() -> fragment.loadingView.getVisibility() == View.GONE);
        assertTrue(rows().isEmpty());
        // Cell 7 is "更多", which loads an eighth tag that has no cell of its own.
        clickCell(7, 0);
        assertEquals(List.of("[民生]", "7181"), rows());
    }

    @Test
    public void groupsATypeTwoTopicByDateAcrossPagesUntilTheLastPage() throws Exception {
        open("7002");
        // Topic 7002 has a top image and neither slides nor categories, and its rows are grouped
        // under date headers.
        assertEquals(View.VISIBLE, fragment.topImage.getVisibility());
        assertEquals(View.GONE, fragment.topContentLayout.getVisibility());
        assertEquals(View.GONE, fragment.categoryLayout.getVisibility());
        assertEquals(List.of("[6月1日]", "7201", "7202", "7203", "[6月2日]", "7204"), rows());
        // Running the main looper for 600 ms lets the refresh layout's pending tasks finish before
        // its no-more state is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(fragment.refreshLayout.isNoMoreData());

        assertTrue(fragment.refreshLayout.autoLoadMore());
        CmsTesting.waitUntil(() -> adapter().getItems().size() > 6);
        // The second page adds 7205 under the existing "[6月2日]" header without repeating it, and
        // opens a new "[6月3日]" group for 7206.
        assertEquals(List.of("[6月1日]", "7201", "7202", "7203", "[6月2日]", "7204", "7205", "[6月3日]", "7206"), rows());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(fragment.refreshLayout.isNoMoreData());
        // After the last page, the layout is marked as having no more data and refuses another
        // load.
        assertFalse(fragment.refreshLayout.autoLoadMore());
    }

    @Test
    public void playsAVideoTopAreaAndShowsEveryTagBelowEight() throws Exception {
        open("7003");
        DetailIjkVideoView video = (DetailIjkVideoView) fragment.topContentLayout.getChildAt(0);
        // The topic's video view hides its full-screen button.
        assertEquals(View.GONE, video.findView(video.getFullScreenBtnId()).getVisibility());
        CmsTesting.waitUntil(video::isPlaying);
        assertEquals(DetailIjkVideoView.STATE_PLAYING, video.getCurrentState());
        // With fewer than eight tags, every tag gets a cell and no "更多" cell is added.
        assertEquals(List.of("赛况", "花絮", "回顾"), cells());
        assertEquals(List.of("[赛况]", "7301"), rows());
    }

    @Test
    public void anEmptyTopicSaysSoAndAFailedOneOffersARetry() throws Exception {
        open("7004");
        assertEquals(activity.getString(R.string.no_content), message());
        assertTrue(rows().isEmpty());
        // no tag was loaded: pulling up finds nothing to page, and can be pulled again
        assertTrue(fragment.refreshLayout.autoLoadMore());
        assertTrue(fragment.refreshLayout.autoLoadMore());
        assertTrue(rows().isEmpty());

        open("7999");
        assertEquals(activity.getString(R.string.load_failed_please_retry), message());
        // Clicking the message retries. The loading view hides at once, then shows the failure
        // again when the retry fails.
        fragment.loadingView.getChildAt(1).performClick();
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        CmsTesting.waitUntil(() -> fragment.loadingView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.load_failed_please_retry), message());
    }
}
