/*
 * Exercises FiveSlideNewsViewAdapter and CardSlideNewsPPTVAdapter, both passed around as
 * SlideNewsBaseAdapter, inside a horizontal RecyclerView 720 px wide. setUp creates a new activity
 * and list for each test. bind creates and binds a holder directly, without attaching it. layout
 * measures the list at 720×405 px so that attached holders exist. Both tests call the global
 * TextSizeManager.changeTextSize. The first test checks the rebound title size, and the second
 * checks that change notifications stop after unregister.
 */
package com.drabetro.cloud.adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.ganyun.utils.TextSizeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import xy.jxtvcn.nortato.R;

import static org.junit.Assert.assertEquals;

/** The slide adapters in a RecyclerView 720 px wide (360 dp at density 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SlideAdaptersTest {

    private RecyclerView list;
    /**
     * Counts onChanged calls from the observer registered in the card test.
     */
    private int changes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(list);
    }

    /**
     * The title "slide <appId>" lets assertions identify the bound slide. The poster id and
     * has_ident feed the tag and card choices the tests check.
     */
    private static NewItem item(int appId, int posterId, boolean ident) {
        NewItem item = new NewItem();
        item.setTitle("slide " + appId);
        item.setAppid(appId);
        item.setPoster_id(posterId);
        item.setHas_ident(ident);
        return item;
    }

    /**
     * createViewHolder with view type 0 and bindViewHolder run the adapter's own create and bind
     * steps. The holder never joins the list, so its layout params are exactly what bind set.
     */
    private View bind(SlideNewsBaseAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(405, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 405);
    }

    /**
     * Returns "hidden" for any view that is not VISIBLE, so a single string comparison covers both
     * the tag text and its visibility.
     */
    private static String tag(View item, int id) {
        TextView tag = item.findViewById(id);
        return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : "hidden";
    }

    @Test
    public void fiveSlidesShowTitleAndTagByAppIdOrAdMarkAndRebindOnATextSizeChange() {
        FiveSlideNewsViewAdapter adapter = new FiveSlideNewsViewAdapter(list.getContext());
        // Four tag cases: app 4 without ident shows "视频"; app 1 with poster 9 and ident shows
        // "广告"; the same item without ident hides the tag; app 99 hides it too.
        adapter.setList(Arrays.asList(item(4, 0, false), item(1, 9, true), item(1, 9, false), item(99, 0, false)));
        assertEquals("视频", tag(bind(adapter, 0), R.id.five_slide_tag));
        assertEquals("广告", tag(bind(adapter, 1), R.id.five_slide_tag));
        assertEquals("hidden", tag(bind(adapter, 2), R.id.five_slide_tag));
        assertEquals("hidden", tag(bind(adapter, 3), R.id.five_slide_tag));

        list.setAdapter(adapter);
        layout();
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.five_slide_title);
        assertEquals("slide 4", title.getText().toString());
        // The title is 32 px at xhdpi density 2, which is 16 per density unit. After
        // changeTextSize(…, 3) and a new layout, it is 40 px.
        assertEquals(32f, title.getTextSize(), 0.1f);
        TextSizeManager.changeTextSize(list.getContext(), 3);
        // The text size change makes the adapter rebind, and this second layout is what applies
        // the new size to the visible holder.
        layout();
        title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.five_slide_title);
        assertEquals(40f, title.getTextSize(), 0.1f);
    }

    @Test
    public void cardsFillTheWidthAloneOrShowTheirNeighboursAndStopRebindingOnceUnregistered() {
        CardSlideNewsPPTVAdapter adapter = new CardSlideNewsPPTVAdapter(list.getContext());
        adapter.setList(Arrays.asList(item(4, 0, false)));
        // A single card fills the list: 720 px wide and 720/16*9 = 405 px tall, with no elevation.
        CardView card = (CardView) bind(adapter, 0);
        assertEquals(720, card.getLayoutParams().width);
        assertEquals(405, card.getLayoutParams().height);
        assertEquals(0f, card.getCardElevation(), 0f);
        assertEquals("视频", tag(card, R.id.card_slide_type_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_slide_type_icon).getVisibility());
        assertEquals("slide 4", ((TextView) card.findViewById(R.id.card_slide_title)).getText().toString());

        adapter.setList(Arrays.asList(item(4, 0, false), item(1, 9, true), item(1, 0, false)));
        card = (CardView) bind(adapter, 1);
        // With several items, a card is 680 px wide so that its neighbours show. Its height is
        // 680/16*9+16 using integer division: 42*9+16 = 394 px.
        assertEquals(680, card.getLayoutParams().width);
        assertEquals(680 / 16 * 9 + 16, card.getLayoutParams().height);
        assertEquals(8f, card.getCardElevation(), 0f);
        assertEquals("广告", tag(card, R.id.card_slide_type_name));
        // The card for the item with ident shows "广告" and hides the type icon.
        assertEquals(View.GONE, card.findViewById(R.id.card_slide_type_icon).getVisibility());

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes++;
            }
        });
        // One change in text size produces exactly one onChanged on the registered observer.
        TextSizeManager.changeTextSize(list.getContext(), 2);
        assertEquals(1, changes);
        // After unregister, the adapter no longer reacts to TextSizeManager, so the count stays at
        // 1.
        adapter.unregister();
        TextSizeManager.changeTextSize(list.getContext(), 0);
        assertEquals(1, changes);
    }
}
