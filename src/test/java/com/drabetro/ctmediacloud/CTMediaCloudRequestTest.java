/*
 * Drives CTMediaCloudRequest against a fresh CMS test server for each test. Every outcome goes
 * through one shared CmsSubscriber, which stores the data or message and counts calls. The tests
 * check paging of the broadcast listing and that a cancelled request delivers nothing. They also
 * check that both a wrong base path and a stopped server end in onFailure, and that a token
 * exchange gives an account whose member id AccountUtils reads back. The base URL is overridden
 * through the request's shared preferences before the call it affects.
 */
package com.drabetro.ctmediacloud;

import android.content.Context;
import android.os.Looper;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.TvBroadcastEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cms.CmsServer;
import cms.CmsTesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CTMediaCloudRequestTest {

    private CmsServer server;
    private TvBroadcastEntity result;
    private String failure;
    /**
     * Counts every callback, success or failure alike; waitUntil polls it to know something was
     * delivered, and exact checks on it catch a second delivery.
     */
    private int calls;

    private final CmsSubscriber<TvBroadcastEntity> subscriber = new CmsSubscriber<TvBroadcastEntity>(null) {
        @Override
        public void onSuccess(TvBroadcastEntity data) {
            result = data;
            calls++;
        }

        @Override
        public void onFailure(String message) {
            failure = message;
            calls++;
        }
    };

    @Before
    public void setUp() throws Exception {
        // A new server per test, stopped in tearDown, so a test that stops it early cannot affect
        // the next one.
        server = CmsTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void setBaseUrl(String url) {
        // commit writes the preference synchronously, so the new base URL is stored before the
        // request that follows is issued.
        RuntimeEnvironment.getApplication().getSharedPreferences(CTMediaCloudRequest.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(CTMediaCloudRequest.KEY_BASE_URL, url).commit();
    }

    @Test
    public void channelsArePagedByTheRequest() throws Exception {
        // Page 2 with size 3 over the four TV channels returned unpaged below leaves only the
        // fourth, which is why one channel with id 104 is expected; this also shows that pages are
        // counted from 1.
        CTMediaCloudRequest.getInstance().requestTvBroadcast(2, 3, TvBroadcastEntity.class, subscriber);
        CmsTesting.waitUntil(() -> calls > 0);
        assertEquals(1, result.getTv().size());
        assertEquals(104, result.getTv().get(0).getId());
        assertEquals("文艺广播", result.getRadio().get(0).getName());
        assertEquals(1700042400L, result.getRadio().get(0).getPlaybill().getStarttime());
    }

    @Test
    public void cancelledRequestsAreNotDelivered() throws Exception {
        // The first request is cancelled as soon as it is issued, while the identical second one
        // is left to complete.
        CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class, subscriber).cancelRequests();
        CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class, subscriber);
        CmsTesting.waitUntil(() -> calls > 0);
        // The sleep and the main-looper idle give a late delivery of the cancelled request time to
        // arrive; calls staying at 1 shows it never did.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls);
        // Page 0 with size 0 returns the full list of four TV channels.
        assertEquals(4, result.getTv().size());
    }

    @Test
    public void refusedAndFailedRequestsReportFailure() throws Exception {
        // An unknown path on a running server comes back as a failure message that names the
        // requested path.
        setBaseUrl(server.getBaseUrl() + "missing/");
        CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class, subscriber);
        CmsTesting.waitUntil(() -> calls > 0);
        assertEquals("unknown request missing/tvBroadcast", failure);

        // The server is stopped but its base URL is reused, so the connection itself fails and the
        // message mentions the connect error.
        server.stop();
        setBaseUrl(server.getBaseUrl());
        // Cleared so the assertion below sees only the second failure message.
        failure = null;
        CTMediaCloudRequest.getInstance().requestTvBroadcast(0, 0, TvBroadcastEntity.class, subscriber);
        CmsTesting.waitUntil(() -> calls > 1);
        assertTrue(failure, failure.contains("Connect"));
        // Still null because neither request in this test reached onSuccess.
        assertNull(result);
    }

    /** The account exchange that one-click login's token success would run (its codes are hash-only). */
    @Test
    public void oneClickTokenIsExchangedForTheMembersAccount() throws Exception {
        // A one-element array lets the anonymous subscriber store the account while the local
        // reference stays effectively final.
        AccountEntity[] account = new AccountEntity[1];
        CTMediaCloudRequest.getInstance().AlicomMenmberLogin("token-stand-in-auth-key-5000", AccountEntity.class,
                new CmsSubscriber<AccountEntity>(null) {
                    @Override
                    public void onSuccess(AccountEntity data) {
                        account[0] = data;
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
        CmsTesting.waitUntil(() -> account[0] != null);
        // Stores the exchanged account and then reads the member id back through AccountUtils, so
        // the test covers both the response and its persistence.
        AccountUtils.setAccountEntity(RuntimeEnvironment.getApplication(), account[0]);
        assertEquals("10001", AccountUtils.getMemberId(RuntimeEnvironment.getApplication()));
    }
}
