/*
 * Checks that collected ids are kept per account: logIn writes a member id into the account
 * preferences, and the one CollectBroadcastManager instance is then asked which ids it holds.
 * logOut runs after each test and writes an empty id, which is the logged-out case.
 */
package com.nortato.view.tvlive.db;

import android.content.Context;

import com.drabetro.cloud.base.AccountUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectBroadcastManagerTest {

    private void logIn(String memberId) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AccountUtils.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(AccountUtils.KEY_MEMBER_ID, memberId).commit();
    }

    @After
    public void logOut() {
        logIn("");
    }

    @Test
    public void collectsAreKeptPerUserOrPerDevice() {
        CollectBroadcastManager store = CollectBroadcastManager.getInstance();
        store.addCollect(201);
        assertTrue(store.isCollected(201));

        logIn("member-7");
        assertFalse(store.isCollected(201));
        store.addCollect(202);
        assertTrue(store.isCollected(202));

        // Going back to the empty id brings back the list kept before login: 201 is still there,
        // and 202, added under member-7, is not.
        logIn("");
        assertTrue(store.isCollected(201));
        assertFalse(store.isCollected(202));
        store.removeCollect(201);
        assertFalse(store.isCollected(201));
    }
}
