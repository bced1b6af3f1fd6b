/*
 * Drives the history, more and filter adapters in one RecyclerView inside a plain activity, laying
 * the list out at 720 px wide before each row lookup. calls collects listener callbacks as strings
 * so each test can assert their order, and started pops the intent an item tap launched. The
 * history test checks binding, position reporting and row widths. The more test checks the movie
 * and series layouts and the play page extras. The filter test checks label highlighting, the
 * result grid and unregistering from the text size registry.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.activities.PlayActivity;
import com.drabetro.cloud.entities.FilterResultEntity;
import com.drabetro.cloud.entities.HistoryEntity;
import com.drabetro.cloud.entities.NewFilterEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History, "more" and filter adapters in a RecyclerView 720 px wide (360 dp at density 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryMoreFilterAdaptersTest {

    private Activity activity;
    private RecyclerView list;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
    }

    private View row(RecyclerView.Adapter adapter, int position) {
        // Sets the adapter only on change, so repeated lookups reuse the bound rows instead of
        // rebuilding them.
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        // Without this layout pass there is no holder for the position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The started page, content id, category, menu id, site id and "isChaiSang" extra. */
    private List<Object> started() {
        // Missing int extras read as 0 and a missing string as null, which the expected lists rely
        // on.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Arrays.asList(intent.getComponent().getClassName(), intent.getIntExtra("contentid", 0), intent.getStringExtra("category"),
                intent.getIntExtra("menuid", 0), intent.getIntExtra("share_menu_site_id", 0), intent.getStringExtra("isChaiSang"));
    }

    @Test
    public void historyRowsReportClicksAndDeletesByPositionDeletingOnlyWithAClickListener() {
        List<HistoryEntity> items = new ArrayList<>();
        for (String title : new String[]{"早间新闻", "晚间新闻"}) {
            HistoryEntity entity = new HistoryEntity();
            entity.setTitle(title);
            // The published string ends in the row index, so row 1's text differs from row 0's.
            entity.setPublished("2024-05-0" + items.size());
            items.add(entity);
        }
        HistoryAdapter adapter = new HistoryAdapter(activity);
        // A copy, so the adapter does not share the test's list.
        adapter.setItems(new ArrayList<>(items));
        adapter.setChildClickListener((position, view) -> calls.add("delete " + position));
        View row = row(adapter, 1);
        assertEquals("晚间新闻 2024-05-01", text(row, R.id.tvTitle) + " " + text(row, R.id.tvDate));
        // performClick returns false when no click listener is set, so delete is not wired while
        // no item click listener exists.
        assertFalse(row.findViewById(R.id.btnDelete).performClick());

        adapter.setItemClickListener((view, position) -> calls.add("open " + position));
        // Rebinding attaches the listeners now that both are set.
        adapter.notifyDataSetChanged();
        row = row(adapter, 1);
        row.findViewById(R.id.rlHistory).performClick();
        row.findViewById(R.id.btnDelete).performClick();
        // Both callbacks report the adapter position, 1.
        assertEquals(Arrays.asList("open 1", "delete 1"), calls);
        // the row is as wide as the screen; the delete button is as wide as the 16:9 thumbnail is high
        assertEquals(720, row.findViewById(R.id.rlHistory).getLayoutParams().width);
        // (720 - 20) / 3 = 233 in integer division, times 9 is 2097, divided by 16 is 131 px.
        assertEquals((720 - 20) / 3 * 9 / 16, row.findViewById(R.id.btnDelete).getLayoutParams().width);
    }

    private static NewItem item(String contentId, String littleTitle) {
        NewItem item = new NewItem();
        item.setContentid(contentId);
        item.setTitle("片" + contentId);
        item.setLittleTitle(littleTitle);
        return item;
    }

    @Test
    public void moreGridTakesTheMovieOrTvLayoutByCategoryAndATapOpensThePlayPage() {
        // Movie category: the arguments after the name land in the intent as menuid 5 and site id
        // 10004.
        MoreAdapter movies = new MoreAdapter(activity, "电影", 5, 10004);
        movies.addItems(Arrays.asList(item("12", null)));
        View cell = row(movies, 0);
        assertEquals("片12", text(cell, R.id.tvTitle));
        // The movie cell layout has no description view.
        assertNull(cell.findViewById(R.id.tvDescription));
        // (720 - 12) / 3 = 236 px.
        assertEquals((720 - 12) / 3, cell.findViewById(R.id.ivItem).getLayoutParams().width);
        cell.performClick();
        // This adapter adds no isChaiSang extra, so the last entry is null.
        assertEquals(Arrays.asList(PlayActivity.class.getName(), 12, "电影", 5, 10004, null), started());

        // The extra true argument makes the tap add the isChaiSang extra.
        MoreAdapter series = new MoreAdapter(activity, "电视剧", 6, true, 10005);
        series.addItems(Arrays.asList(item("13", "更新至10集")));
        cell = row(series, 0);
        // The series layout has no tvPingFen view but shows the little title in tvDescription.
        assertNull(cell.findViewById(R.id.tvPingFen));
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tvDescription).getVisibility());
        assertEquals("更新至10集", text(cell, R.id.tvDescription));
        cell.performClick();
        assertEquals(Arrays.asList(PlayActivity.class.getName(), 13, "电视剧", 6, 10005, "isChaiSang"), started());

        // the row, bound again to an item without a subtitle, hides the old one
        series.clearItems();
        series.addItems(Arrays.asList(item("14", null)));
        // Same holder rebound with a null little title: the description must turn GONE, not keep
        // the old text.
        assertEquals(View.GONE, row(series, 0).findViewById(R.id.tvDescription).getVisibility());
    }

    private static NewFilterEntity filter(String type, String... titles) {
        List<NewFilterEntity.FilterTitle> values = new ArrayList<>();
        for (String title : titles) {
            NewFilterEntity.FilterTitle value = new NewFilterEntity.FilterTitle();
            value.setTitle(title);
            // Category is the type plus the value's index, e.g. area2 for 香港.
            value.setCategory(type + values.size());
            // Only the first value is flagged, so it starts highlighted.
            value.setFlag(values.isEmpty() ? 1 : 0);
            values.add(value);
        }
        NewFilterEntity entity = new NewFilterEntity();
        entity.setType(type);
        entity.setValues(values);
        return entity;
    }

    private static List<Integer> colours(RecyclerView labels) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            colours.add(((TextView) labels.getChildAt(i).findViewById(R.id.tvLabel)).getCurrentTextColor());
        }
        return colours;
    }

    private static FilterResultEntity.ListsBean movie(int contentId, String type, String score) {
        FilterResultEntity.ListsBean movie = new FilterResultEntity.ListsBean();
        movie.setContentid(contentId);
        movie.setTitle("片" + contentId);
        movie.setPptvtype(type);
        movie.setScore(score);
        return movie;
    }

    @Test
    public void filterRowsHighlightOneLabelAndTellTheListenerAndTheResultGridAppendsAndClears() {
        int orange = 0xFFF67312;
        int black = 0xFF000000;
        FilterAdapter adapter = new FilterAdapter(5, true, 10004);
        adapter.setItemListener((type, category, position, title) -> calls.add(type + " " + category + " " + position + " " + title));
        adapter.setNewData(Arrays.asList(filter("area", "全部", "内地", "香港"), filter("year", "全部", "2021")));
        // Row 0 is the area filter; its labels sit in a nested RecyclerView.
        RecyclerView labels = row(adapter, 0).findViewById(R.id.rvFilter);
        assertEquals(Arrays.asList(orange, black, black), colours(labels));
        labels.getChildAt(2).performClick();
        // The listener gets type, category, index and title of the tapped label.
        assertEquals(Arrays.asList("area area2 2 香港"), calls);
        // After relayout the highlight has moved to the tapped label while row 1 keeps its own.
        row(adapter, 0);
        assertEquals(Arrays.asList(black, black, orange), colours(labels));
        assertEquals(Arrays.asList(orange, black), colours(row(adapter, 1).findViewById(R.id.rvFilter)));

        // Position 2, after the two filter rows, is the result grid, which shows 暂无内容 while empty.
        RecyclerView grid = row(adapter, 2).findViewById(R.id.rvFilter);
        assertEquals("暂无内容", ((TextView) grid.getChildAt(0)).getText().toString());
        adapter.appendMovies(Arrays.asList(movie(31, "movie", "9.1"), movie(32, "tv", "58集")));
        row(adapter, 2);
        // The grid reference taken earlier is read again after relayout; child 1 is movie 32.
        View cell = grid.getChildAt(1);
        assertEquals("片32 58集", text(cell, R.id.tvName) + " " + text(cell, R.id.tvTotalEpisode));
        // The grid decoration leaves a 1 px gap to the cell's left.
        assertEquals(1, grid.getLayoutManager().getLeftDecorationWidth(cell));
        cell.performClick();
        // The category comes from the movie's pptvtype, while menuid and site id come from the
        // adapter.
        assertEquals(Arrays.asList(PlayActivity.class.getName(), 32, "tv", 5, 10004, "isChaiSang"), started());
        // Clearing the movies brings the empty text back.
        adapter.clearMovies();
        row(adapter, 2);
        assertEquals("暂无内容", ((TextView) grid.getChildAt(0)).getText().toString());

        // unregistering takes every filter row's adapter off the text size registry
        List<String> rebound = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) row(adapter, i).findViewById(R.id.rvFilter)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                public void onChanged() {
                    rebound.add("row");
                }
            });
        }
        adapter.unregister();
        TextSizeManager.changeTextSize(activity, 1);
        // Nothing rebinds, so neither label adapter still listens.
        assertTrue(rebound.isEmpty());

        // so does an adapter whose result grid was never bound
        FilterAdapter unseen = new FilterAdapter(5, true, 10004);
        unseen.setNewData(Arrays.asList(filter("area", "全部")));
        list.setAdapter(unseen);
        // A 1 px tall list leaves the result grid unbound, and unregister must still return
        // without throwing.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1);
        unseen.unregister();
    }
}
