/*
 * Exercises LoginManager's one-click login, using the static environment switch on
 * PhoneNumberAuthHelper to make the SDK usable or not. Each test gets a fresh manager singleton
 * and a secret stored in AppData's start entity. With a usable SDK, a loading dialog shows and the
 * prefetch completes when the main looper idles. The SDK page then opens with its configured logo
 * and "other login" view. An empty secret, an unusable SDK or a failed prefetch falls back to
 * LoginCloudActivity, and a failed prefetch keeps the fallback for later logins. After a
 * successful prefetch, a second login requests a token at once.
 */
package com.nortato.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.listener.LoginType;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-click login: the SDK's page and token when it is usable, the login page otherwise. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private Activity activity;
    private LoginManager manager;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes getInstance build a new manager, so state such as a
        // failed prefetch does not carry over between tests.
        field("instance").set(null, null);
        manager = LoginManager.getInstance();
        activity = Robolectric.setupActivity(Activity.class);
        useSecret("stand-in-auth-key");
    }

    @After
    public void tearDown() {
        // The environment switch is static, so it is reset after each test.
        PhoneNumberAuthHelper.setEnvAvailable(false);
    }

    private static Field field(String name) throws Exception {
        Field field = LoginManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private PhoneNumberAuthHelper sdk() throws Exception {
        // Reads the manager's private SDK helper to inspect whether its page is shown and how it
        // is configured.
        return (PhoneNumberAuthHelper) field("authHelper").get(manager);
    }

    private void useSecret(String secret) {
        // The secret sits at start.thirdapp.alioksecret in the parsed start entity.
        AppData.getInstance().setStartEntity(activity, JSON.parseObject(
                "{\"start\":{\"thirdapp\":{\"alioksecret\":\"" + secret + "\"}}}", StartEntity.class));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoginPageOpened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginCloudActivity.class.getName(), intent.getComponent().getClassName());
        // Starts the fallback page from the captured intent to check that it was asked for a
        // NORMAL login.
        LoginCloudActivity page = Robolectric.buildActivity(LoginCloudActivity.class, intent).setup().get();
        assertEquals(LoginType.NORMAL, page.getLoginType());
    }

    @Test
    public void usableSdkPrefetchesThenConfiguresItsPageAndAsksForAToken() throws Exception {
        PhoneNumberAuthHelper.setEnvAvailable(true);
        manager.login(activity, LoginType.NORMAL);
        // The dialog shows at once, but the SDK page waits for the queued prefetch.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(sdk().isLoginPageShown());

        // Idling the main looper runs the prefetch result, which hides the dialog and opens the
        // SDK page.
        idle();
        assertFalse(loading.isShowing());
        assertTrue(sdk().isLoginPageShown());
        assertEquals("ic_launcher", sdk().getAuthUIConfig().get("LogoImgPath"));
        assertEquals("其他方式登录", ((TextView) sdk().getAuthRegisterViewConfig("other_login").getView()).getText().toString());
        // No fallback activity was started on the success path.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutSecretTheLoginPageOpens() {
        useSecret("");
        manager.login(activity, LoginType.NORMAL);
        assertLoginPageOpened();
        // Without a secret, the login page opens directly and no loading dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unusableSdkOpensTheLoginPage() {
        manager.login(activity, LoginType.NORMAL);
        // With the SDK unusable, a dialog was created but is no longer showing by the time the
        // fallback page opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertLoginPageOpened();

        // a login from another screen shows its loading dialog on that screen
        Activity other = Robolectric.setupActivity(Activity.class);
        manager.login(other, LoginType.NORMAL);
        // The dialog's context wraps the activity passed to login, not the one used by the first
        // call.
        assertEquals(other, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void failedPrefetchOpensTheLoginPageNowAndOnTheNextLogin() throws Exception {
        PhoneNumberAuthHelper.setEnvAvailable(true);
        manager.login(activity, LoginType.NORMAL);
        // Turning the SDK off before idling makes the queued prefetch fail, which shows a toast
        // and opens the login page.
        PhoneNumberAuthHelper.setEnvAvailable(false);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请求失败，请重试", ShadowToast.getTextOfLatestToast());
        assertLoginPageOpened();

        // The failed prefetch is remembered, so the next login skips the SDK and its page stays
        // closed.
        manager.login(activity, LoginType.NORMAL);
        assertLoginPageOpened();
        assertFalse(sdk().isLoginPageShown());
    }

    @Test
    public void secondLoginAsksForATokenAtOnceAndItsFailureQuitsThePage() throws Exception {
        PhoneNumberAuthHelper.setEnvAvailable(true);
        manager.login(activity, LoginType.NORMAL);
        idle();
        PhoneNumberAuthHelper.setEnvAvailable(false);
        // With the prefetch done, the second login shows the SDK page without idling; the SDK
        // being off makes the token request fail when the looper idles.
        manager.login(activity, LoginType.NORMAL);
        assertTrue(sdk().isLoginPageShown());

        idle();
        assertFalse(sdk().isLoginPageShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The token failure only quits the SDK page and does not start the fallback login page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
