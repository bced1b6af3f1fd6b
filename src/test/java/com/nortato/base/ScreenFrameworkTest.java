/*
 * Tests the XBaseActivity screen framework under Robolectric. DemoActivity records the name of
 * each hook it runs so the test can compare call order on create, on a new intent and on
 * recreation. The presenter is created from the activity's generic type argument, then given the
 * view and a callback instance, and both are cleared on destroy. Further tests cover failures of
 * ReflectUtils.createPresenter, loading and error states shown through LoadingView, the back key,
 * and ActivityStack lookup and finishing.
 */
package com.nortato.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.views.LoadingView;
import com.nortato.base.contract.BaseContracts;
import com.nortato.base.presenter.BasePresenter;
import com.nortato.util.AppContextHolder;
import com.nortato.util.ReflectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ScreenFrameworkTest {

    /**
     * Extending Lifecycle is what lets the framework look for a presenter; PlainActivity below
     * lacks it and gets none.
     */
    public interface DemoView extends BaseContracts.Lifecycle {
    }

    public static class DemoCallback implements BaseContracts.Callback {
    }

    /**
     * The type arguments name the view and callback types; the callback is expected to be
     * instantiated as a DemoCallback.
     */
    public static class DemoPresenter extends BasePresenter<DemoView, DemoCallback> implements BaseContracts.Marker {
        boolean initialized;

        @Override
        public void initialize() {
            initialized = true;
        }

        /**
         * Exposes the protected view and callback fields so tests can see them set after creation
         * and cleared after destroy.
         */
        DemoView view() {
            return view;
        }

        DemoCallback callback() {
            return callback;
        }
    }

    public static class DemoActivity extends XBaseActivity<DemoPresenter> implements DemoView {
        /**
         * Each hook appends its name here, so the test compares the whole call order in one
         * assertion.
         */
        final List<String> calls = new ArrayList<>();
        LoadingView loadingView;

        @Override
        public void initBeforeCreate() {
            calls.add("initBeforeCreate");
        }

        @Override
        public void onPresenterCreated(DemoPresenter presenter) {
            calls.add("onPresenterCreated");
        }

        @Override
        public void handleIntent(Intent intent) {
            calls.add("handleIntent " + intent.getStringExtra("id"));
        }

        @Override
        public void handleSavedState(Bundle savedInstanceState) {
            calls.add("handleSavedState");
        }

        @Override
        public void initView() {
            calls.add("initView");
            // getLayoutId returns 0, so initView supplies the content itself, and the same
            // LoadingView is returned by getLoadingView.
            loadingView = new LoadingView(this);
            setContentView(loadingView);
        }

        @Override
        public void initListener() {
            calls.add("initListener");
        }

        @Override
        public void loadData() {
            calls.add("loadData");
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public LoadingView getLoadingView() {
            return loadingView;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onHide() {
        }

        @Override
        public void onRelease() {
        }
    }

    /** No Lifecycle contract: no presenter can be found for it. */
    public static class PlainActivity extends XBaseActivity {
        @Override
        public void initView() {
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public LoadingView getLoadingView() {
            return null;
        }
    }

    /**
     * A separate class so ActivityStack can be queried and finished by class without touching
     * DemoActivity.
     */
    public static class OtherActivity extends PlainActivity {
    }

    private ActivityController<DemoActivity> start() {
        // The "id" extra lets handleIntent record which intent it saw; setup drives the activity
        // through create to resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemoActivity.class).putExtra("id", "7");
        return Robolectric.buildActivity(DemoActivity.class, intent).setup();
    }

    @Test
    public void applicationSetsUpContextHolder() {
        // The test application is CmsCloudApplication, and its instance is what AppContextHolder
        // returns.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmsCloudApplication);
        assertSame(CmsCloudApplication.getApplication(), AppContextHolder.getAppContext());
    }

    @Test
    public void presenterComesFromTypeArgumentsAndHooksRunInOrder() {
        DemoActivity activity = start().get();
        assertTrue(activity.presenter.initialized);
        assertSame(activity, activity.presenter.view());
        assertTrue(activity.presenter.callback() instanceof DemoCallback);
        // handleSavedState does not appear because a first creation has no saved state.
        assertEquals(Arrays.asList("initBeforeCreate", "onPresenterCreated", "handleIntent 7",
                "initView", "initListener", "loadData"), activity.calls);
    }

    @Test
    public void newIntentAndRecreationTakeTheirOwnBranch() {
        ActivityController<DemoActivity> controller = start();
        DemoActivity activity = controller.get();
        activity.calls.clear();
        // A new intent reruns handleIntent, the view and listener setup and loadData, but not
        // initBeforeCreate or onPresenterCreated.
        controller.newIntent(new Intent().putExtra("id", "8"));
        assertEquals(Arrays.asList("handleIntent 8", "initView", "initListener", "loadData"), activity.calls);

        // Recreation passes saved state, so the saved-state branch runs instead of handleIntent.
        DemoActivity recreated = controller.recreate().get();
        assertTrue(recreated.calls.contains("handleSavedState"));
        assertTrue(recreated.calls.stream().noneMatch(call -> call.startsWith("handleIntent")));
    }

    @Test
    public void destroyDetachesPresenter() {
        ActivityController<DemoActivity> controller = start();
        DemoPresenter presenter = controller.get().presenter;
        // After a full teardown the presenter keeps no reference to the destroyed view or its
        // callback.
        controller.pause().stop().destroy();
        assertNull(presenter.view());
        assertNull(presenter.callback());
    }

    @Test
    public void presenterFailuresAreClear() {
        // The raw activity has no Lifecycle contract and no type argument, so setup succeeds and
        // presenter stays null.
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        assertNull(activity.presenter);
        try {
            // An object implementing no Lifecycle is rejected with a message containing "no
            // implement".
            ReflectUtils.createPresenter(new Object());
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("no implement"));
        }
        try {
            // A Lifecycle whose owner names no presenter type.
            ReflectUtils.createPresenter(new DemoView() {
                public void onShow() {
                }

                public void onHide() {
                }

                public void onRelease() {
                }
            });
            fail();
        } catch (RuntimeException e) {
            // An anonymous Lifecycle with no presenter type argument fails with "instance of
            // presenter fail".
            assertTrue(e.getMessage().contains("instance of presenter fail"));
        }
    }

    @Test
    public void loadingAndErrorGoThroughLoadingView() {
        DemoActivity activity = start().get();
        LoadingView loadingView = activity.loadingView;
        // The loading view starts hidden; showLoading makes both it and its first child visible.
        assertEquals(View.GONE, loadingView.getVisibility());
        activity.showLoading();
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        assertEquals(View.VISIBLE, loadingView.getChildAt(0).getVisibility());
        activity.showError();
        // showError hides the first child and shows the load-failed string in the second child, a
        // TextView.
        assertEquals(View.GONE, loadingView.getChildAt(0).getVisibility());
        assertEquals(activity.getString(xy.jxtvcn.nortato.R.string.load_failed_please_retry),
                ((TextView) loadingView.getChildAt(1)).getText().toString());
        activity.hideLoading();
        assertEquals(View.GONE, loadingView.getVisibility());
    }

    @Test
    public void backKeyFinishesTheScreen() {
        DemoActivity activity = start().get();
        // The back key is sent straight to onKeyDown, and the activity must then be finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void activityStackFollowsTheActivities() {
        ActivityController<DemoActivity> first = start();
        ActivityController<OtherActivity> second = Robolectric.buildActivity(OtherActivity.class).setup();
        ActivityStack stack = ActivityStack.getInstance();
        assertSame(second.get(), stack.getActivityByClass(OtherActivity.class));

        // Finishing only marks the activity; it leaves the stack once destroy runs.
        stack.finishActivityByClass(OtherActivity.class);
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
        assertNull(stack.getActivityByClass(OtherActivity.class));

        // finishAllActivities marks the first activity finishing and removes it from the stack,
        // although it was never destroyed.
        stack.finishAllActivities();
        assertTrue(first.get().isFinishing());
        assertNull(stack.getActivityByClass(DemoActivity.class));
    }
}
