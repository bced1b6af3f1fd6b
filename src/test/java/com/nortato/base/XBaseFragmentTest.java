/*
 * Tests XBaseFragment inside a FragmentActivity, reusing DemoPresenter and DemoView from
 * ScreenFrameworkTest. Each view creation attaches the presenter and runs loadData. lazyLoad runs
 * once the view exists and the user-visible hint is true, and again only after the view is
 * rebuilt. With lazy loading off, lazyLoad runs as soon as the fragment is added. handleArguments
 * receives only a non-empty arguments bundle.
 */
package com.nortato.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabetro.cloud.views.LoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class XBaseFragmentTest {

    /**
     * A minimal data binding wrapped around a given root view, so createBinding can return a
     * binding without any layout resource.
     */
    static class DemoBinding extends ViewDataBinding {
        DemoBinding(View root) {
            super(null, root, 0);
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }
    }

    public static class DemoFragment extends XBaseFragment<ScreenFrameworkTest.DemoPresenter>
            implements ScreenFrameworkTest.DemoView {
        int lazyLoads;
        int loads;
        Bundle arguments;
        /**
         * Read by isLazyEnabled; a test must set it before the fragment is added.
         */
        boolean lazy = true;

        @Override
        protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container) {
            return new DemoBinding(new FrameLayout(inflater.getContext()));
        }

        @Override
        public boolean isLazyEnabled() {
            return lazy;
        }

        @Override
        public void lazyLoad() {
            lazyLoads++;
        }

        @Override
        public void loadData() {
            loads++;
        }

        @Override
        public void handleArguments(Bundle bundle) {
            arguments = bundle;
        }

        @Override
        public LoadingView getLoadingView() {
            return null;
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

    private FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private void add(FragmentActivity activity, DemoFragment fragment) {
        // commitNow runs the fragment lifecycle synchronously, so the assertions right after it
        // see the view created.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void lazyLoadWaitsUntilCreatedAndVisible() {
        FragmentActivity activity = host();
        DemoFragment fragment = new DemoFragment();
        // Setting the hint to false before adding keeps lazyLoad from running at creation.
        fragment.setUserVisibleHint(false);
        add(activity, fragment);
        assertSame(fragment, fragment.presenter.view());
        // loadData runs once on view creation whatever the visibility, while lazyLoad is still
        // waiting.
        assertEquals(1, fragment.loads);
        assertEquals(0, fragment.lazyLoads);

        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        // Toggling visibility on and off again still gives one lazyLoad for the same view.
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.lazyLoads);

        // A rebuilt view loads again once visible.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        // Visibility while detached has no view to load into, so the count stays at 1.
        fragment.setUserVisibleHint(true);
        assertEquals(1, fragment.lazyLoads);
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Reattaching builds a new view, and since the hint is already true both lazyLoad and
        // loadData run a second time.
        assertEquals(2, fragment.lazyLoads);
        assertEquals(2, fragment.loads);
    }

    @Test
    public void withoutLazyLoadingItLoadsAtOnce() {
        DemoFragment fragment = new DemoFragment();
        fragment.lazy = false;
        fragment.setUserVisibleHint(false);
        add(host(), fragment);
        // With lazy loading off, lazyLoad runs on add even though the hint is false.
        assertEquals(1, fragment.lazyLoads);
    }

    @Test
    public void onlyNonEmptyArgumentsAreHandled() {
        DemoFragment empty = new DemoFragment();
        // An empty bundle is not passed on, so arguments stays null; a bundle holding "mode" 2 is
        // delivered.
        empty.setArguments(new Bundle());
        add(host(), empty);
        assertNull(empty.arguments);

        DemoFragment given = new DemoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 2);
        given.setArguments(bundle);
        add(host(), given);
        assertEquals(2, given.arguments.getInt("mode"));
    }
}
