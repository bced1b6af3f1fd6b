/*
 * Puts a FiveNewsItemAdapter into a header-and-footer RecyclerView with one header view inside a
 * plain activity. It checks view types, click reporting, read marking, text size tracking and
 * two-column cells. show marks items 2 and 4 as read before any rows exist, then attaches the
 * header, layout manager and adapter and loads three items. The header shifts their adapter
 * positions to 1 to 3.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;
import com.drabetro.cloud.helper.NewsItemClickHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The news feed: FiveNewsItemAdapter in a list with one header, in a plain activity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class FiveNewsItemAdapterTest {

    /**
     * Field initialisers run per test, since JUnit builds a new instance for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerViewWithHeaderFooter list = new RecyclerViewWithHeaderFooter(activity);
    private final FiveNewsItemAdapter adapter = new FiveNewsItemAdapter(activity, list);

    private static NewItem item(String id, int style, int listId) {
        NewItem item = new NewItem();
        item.setContentid(id);
        item.setTitle("news " + id);
        item.setStyle(style);
        item.setListid(listId);
        return item;
    }

    private TextView title(int position) {
        // A 720 by 4000 px layout pass is needed before findViewHolderForAdapterPosition finds a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(xy.jxtvcn.nortato.R.id.title);
    }

    private void show(boolean twoColumns) {
        // Handling a click through NewsItemClickHelper records the item as read, which later greys
        // its title.
        NewsItemClickHelper.handleItemClick(activity, new View(activity), item("2", 0, 0));
        NewsItemClickHelper.handleItemClick(activity, new View(activity), item("4", 0, 0));
        list.addHeaderView(new TextView(activity));
        list.setLayoutManager(twoColumns ? new GridLayoutManager(activity, 2) : new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(Arrays.asList(item("1", 0, 0), item("2", 1001, 5), item("3", 1001, 0)));
    }

    @Test
    public void rowsTakeTheStyleDisableListedStyle1001ItemsMarkReadItemsAndFollowTheTextSize() {
        show(false);
        assertEquals(Arrays.asList(0, 1001, 1001), Arrays.asList(adapter.getItemViewType(1), adapter.getItemViewType(2), adapter.getItemViewType(3)));
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((position, view) -> clicked.add(position));
        ((View) title(1).getParent()).performClick();
        ((View) title(2).getParent()).performClick();
        ((View) title(3).getParent()).performClick();
        // The listener gets data indexes, not adapter positions; item 2, style 1001 with list id
        // 5, reports no click, so only 0 and 2 arrive.
        assertEquals(Arrays.asList(0, 2), clicked);

        // Read items get grey 0xFF989898 and unread ones black, including items added later by
        // appendList.
        assertEquals(0xFF000000, title(1).getCurrentTextColor());
        assertEquals(0xFF989898, title(2).getCurrentTextColor());
        adapter.appendList(Arrays.asList(item("4", 0, 0), item("5", 0, 0)));
        assertEquals(0xFF989898, title(4).getCurrentTextColor());
        assertEquals(0xFF000000, title(5).getCurrentTextColor());

        // 32 px is 16 sp at xhdpi density 2; level 3 gives 40 px, and after unregister a change to
        // level 0 no longer reaches the rows.
        assertEquals(32f, title(1).getTextSize(), 0.1f);
        TextSizeManager.changeTextSize(activity, 3);
        assertEquals(40f, title(1).getTextSize(), 0.1f);
        adapter.unregister();
        TextSizeManager.changeTextSize(activity, 0);
        assertEquals(40f, title(1).getTextSize(), 0.1f);
    }

    @Test
    public void twoColumnModeShowsEveryStyleAsAColumnCell() {
        // Two-column mode is switched on before the adapter is attached.
        adapter.enableTwoColumnMode();
        show(true);
        // Style 1001 still reports view type 6 in two-column mode.
        assertEquals(6, adapter.getItemViewType(2));
        LinearLayout cell = (LinearLayout) title(2).getParent();
        assertEquals(LinearLayout.VERTICAL, cell.getOrientation());
        // Half of the 720 px width with two grid spans.
        assertEquals(360, cell.getWidth());
        assertEquals("news 3", title(3).getText().toString());
    }
}
