/*
 * Runs one-tap phone-number login through PhoneNumberAuthHelper and falls back to
 * LoginCloudActivity whenever that path is unavailable. On the first call, login runs
 * startAuthorization, which decodes the configured secret, checks the environment and pre-fetches
 * the number. Its callback re-enters login, which then styles the auth page and requests a token.
 * requestLogin exchanges a successful token with the server, and onLoginSuccess stores the account
 * and posts the result on EventBus. The helper, the pre-fetch and started flags, the token, the
 * pending loginType and the loading dialog all live in the one shared instance.
 */
package com.nortato.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.CmsCloudApplication;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.LoginAccountEntity;
import com.drabetro.cloud.ganyun.util.SecretCodec;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.service.drabetro.LoginStateHelper;
import com.drabetro.cloud.utils.LogUtils;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import de.greenrobot.event.EventBus;

import xy.jxtvcn.nortato.R;

public class LoginManager {

    private static LoginManager instance;
    private PhoneNumberAuthHelper authHelper;
    private TokenResultListener tokenListener;
    private ProgressDialog loadingDialog;
    /**
     * True only after the number pre-fetch succeeds. login requests a token only while this flag
     * is set.
     */
    private boolean preLoginDone = false;
    /**
     * Set once startAuthorization issues the pre-fetch, whatever its outcome, and never cleared. A
     * failed environment check returns before setting it.
     */
    private boolean authStarted = false;
    private boolean envAvailable;
    private String token;
    /**
     * The pending login type. It is forwarded to the login page or the login event and cleared
     * after either use.
     */
    private LoginType loginType;

    /**
     * 获取单例实例
     */
    public static LoginManager getInstance() {
        // Created lazily on the first call. Every caller then shares its flags, token and dialog.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 发起登录请求
     *
     * @param activity  上下文
     * @param loginType 登录类型
     */
    public void login(Activity activity, LoginType loginType) {
        this.loginType = loginType;

        // Without a configured secret one-tap login cannot start, so the regular login page opens
        // directly.
        if (StringUtils2.isEmpty(AppData.getInstance()
                .getStartEntity(AppContextHolder.getAppContext())
                .getStart()
                .getThirdapp()
                .getAlioksecret())) {
            preLoginDone = false;
            openLoginPage(activity);
            return;
        }
        // 如果已经开始授权流程，直接处理登录结果
        if (authStarted) {
            // If the pre-fetch succeeded, the styled auth page opens with a 5000 ms token timeout.
            // If it failed, the regular page opens instead.
            if (preLoginDone) {
                configAuthUI();
                authHelper.getLoginToken(activity, 5000);
            } else {
                openLoginPage(activity);
            }
        } else {
            // 否则开始授权流程
            showLoading("", activity);
            // onSuccess calls login again, which now takes the authStarted branch. onFailure
            // closes the spinner and opens the regular page.
            startAuthorization(new AuthCallback() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    login(activity, loginType);
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    openLoginPage(activity);
                }
            });
        }
    }


    /**
     * 开始授权流程
     */
    public void startAuthorization(AuthCallback callback) {

        String alioksecret = AppData.getInstance()
                .getStartEntity(AppContextHolder.getAppContext())
                .getStart()
                .getThirdapp()
                .getAlioksecret();
        LogUtils.log("", "获取secret");
        // An empty secret returns without invoking the callback.
        if (StringUtils2.isEmpty(alioksecret)) {
            preLoginDone = false;
            return;
        }
        String authSecret = SecretCodec.getInstance().decode(alioksecret);
        // 初始化Token监听器
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                authHelper.hideLoginLoading();
                TokenRet ret = JSON.parseObject(s, TokenRet.class);
                // A null parse result ends handling here.
                if (ret == null) {
                    return;
                }
                // 先按哈希值匹配返回码，再分发处理
                String code = ret.getCode();
                // The code is matched first by hash, then by equality, to an action from 0 to 4.
                // Unmatched codes leave -1 and are ignored.
                int action = -1;
                switch (code.hashCode()) {
                    case 1591780794:
                        if (code.equals("")) {
                            action = 0;
                        }
                        break;
                    case 1591780795:
                        if (code.equals("")) {
                            action = 1;
                        }
                        break;
                    case 1591780796:
                        if (code.equals("")) {
                            action = 2;
                        }
                        break;
                    case 1591780801:
                        if (code.equals("")) {
                            action = 3;
                        }
                        break;
                    case 1591780802:
                        if (code.equals("")) {
                            action = 4;
                        }
                        break;
                    default:
                        break;
                }
                // Action 0 stores the token and sends it to the server. Action 1 only closes the
                // spinner, and actions 2 to 4 show a message.
                switch (action) {
                    case 0:
                        token = ret.getToken();
                        requestLogin(); // 请求登录
                        break;
                    case 1:
                        hideLoading();
                        break;
                    case 2:
                        ToastUtils2.show("唤起授权失败，请切换到其他登录方式");
                        break;
                    case 3:
                        ToastUtils2.show("未检测到sim卡，请检查是否插入sim卡");
                        break;
                    case 4:
                        ToastUtils2.show("");
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // On failure, both the app's and the SDK's spinners close and the auth page is
                // dismissed.
                hideLoading();
                authHelper.hideLoginLoading();
                authHelper.quitLoginPage();
            }
        };

        // 初始化PhoneNumberAuthHelper
        authHelper = PhoneNumberAuthHelper.getInstance(AppContextHolder.getAppContext(), tokenListener);
        // 配置SDK信息
        authHelper.setAuthSDKInfo(authSecret);
        authHelper.setDebugMode(CmsCloudApplication.DEBUG_LOG);

        // 检查环境是否可用
        envAvailable = authHelper.checkEnvAvailable();
        // When the check fails, authStarted stays false, so the next login call runs the whole
        // authorization again.
        if (!envAvailable) {
            preLoginDone = false;
            callback.onFailure();
            return;
        }

        authHelper.setAuthListener(tokenListener);

        // Clicks on the SDK page's widgets are routed to onUIClick.
        authHelper.setUIClickListener((code, context, o) -> onUIClick(code, context, o));

        // Pre-fetches the number with a 5000 ms timeout. The result sets preLoginDone and decides
        // which AuthCallback method runs.
        authHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                LogUtils.log("", "预取号成功：");
                preLoginDone = true;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                LogUtils.log("", "" + vendor + ret);
                preLoginDone = false;
                hideLoading();
                if (callback != null) {
                    callback.onFailure();
                }
                ToastUtils2.showResId(R.string.request_failed_please_retry);
            }
        });
        // 标记授权流程已开始
        authStarted = true;
    }

    private void onUIClick(String code, Context context, JSONObject jsonObj) {
        // Only one code, matched by hash and then equality, closes the auth page. Other codes are
        // ignored.
        if (code.hashCode() == 1620409945 && code.equals("")) {
            authHelper.quitLoginPage();
        }
    }

    /**
     * 关闭一键登录页
     */
    public void dismissAuthPage() {
        // 关闭授权页面
        if (authHelper != null) {
            // Does nothing until startAuthorization has created the helper.
            authHelper.quitLoginPage();
        }
    }

    // 创建“其他方式登陆”按钮
    private TextView createOtherLoginButton() {
        // Built on the application context: 50 dp high, centred horizontally, 300 dp from the top,
        // with grey 13 sp text.
        TextView otherLogin = new TextView(AppContextHolder.getAppContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DimenUtils.dp(50));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, DimenUtils.dp(300), 0, 0);

        otherLogin.setText(R.string.other_method_login);
        otherLogin.setTextColor(0xff999999);
        otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        otherLogin.setLayoutParams(layoutParams);
        return otherLogin;
    }


    // 配置SDK登录界面样式
    private void configAuthUI() {
        // Earlier registrations are removed first, so repeated login calls do not add the
        // other-login view twice.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        AuthRegisterViewConfig otherLoginBtnConfig = new AuthRegisterViewConfig.Builder()
                .setView(createOtherLoginButton())
                .setRootViewId(0)
                .setCustomInterface(context -> {
                    // Tapping the added view opens the regular login page, using the context the
                    // SDK supplies.
                    openLoginPage(context);
                })
                .build();
        authHelper.addAuthRegistViewConfig("other_login", otherLoginBtnConfig);

        AuthUIConfig authUIConfig = new AuthUIConfig.Builder()
                // 控制勾选框是否隐藏
                .setCheckboxHidden(false)
                .setNavHidden(false)
                // 控制标题栏左侧返回键宽度
                .setNavReturnImgWidth(20)
                // 控制导航栏背景色
                .setNavColor(Color.WHITE)
                // 控制标题栏字体颜色
                .setNavTextColor(Color.BLACK)
                // 控制标题栏返回按钮ICON资源
                .setNavReturnImgPath("icon_back_black")
                // 控制标题栏返回按钮缩放模式
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                // 控制Logo顶部偏移量
                .setLogoOffsetY(40)
                .setLogoImgPath("ic_launcher")
                .setLogoWidth(50)
                .setLogoHeight(50)
                // 控制号码栏顶部偏移量
                .setNumFieldOffsetY(160)
                // 控制 一键登录标题的顶部偏移量

                .setSloganOffsetY(110)
                // 控制一键登录标题是否隐藏
                .setSloganHidden(false)
                // 控制一键登录标题文字大小
                .setSloganTextSize(15)
                // 一键登录按钮顶部偏移量
                .setLogBtnOffsetY(220)
                .setLogBtnWidth(320)
                .setSwitchAccHidden(true)
                // 协议勾选框状态
                .setPrivacyState(true)
                .setStatusBarColor(0)
                .setLightColor(true)
                .setStatusBarHidden(false)
                .setLogBtnMarginLeftAndRight(AppContextHolder.getAppContext().getResources().getDimensionPixelOffset(R.dimen.DIMEN_10DP))

                // 协议一的名称和URL
                .setAppPrivacyOne("《用户协议》", "http://www.portal.example/about/app/#/userprotocal/siteid/10004")
                // 协议二的名称和URL
                .setAppPrivacyTwo("", "http://www.portal.example/about/app/#/privacy/siteid/10004")

                .setAppPrivacyColor(Color.GRAY, Color.BLACK)
                .setPrivacyMargin(30) // 协议栏左右边距
                .setAuthPageActIn("slide_right_in", "slide_left_out") // 授权页进场动画
                .setAuthPageActOut("slide_left_in", "slide_right_out") // 授权页退场动画
                .setVendorPrivacyPrefix("")
                .setVendorPrivacySuffix("")
                .setPageBackgroundPath("page_background_color")
                .create();

        authHelper.setAuthUIConfig(authUIConfig);
    }

    /**
     * 请求登录接口
     */
    private void requestLogin() {
        // Sends the stored token to the server, which answers with an AccountEntity.
        CTMediaCloudRequest.getInstance().AlicomMenmberLogin(token, AccountEntity.class, new CmsSubscriber(AppContextHolder.getAppContext()) {
            @Override
            public void onSuccess(Object data) {
                AccountEntity entity = (AccountEntity) data;
                handleLoginSuccess(entity);
            }

            public void handleLoginSuccess(AccountEntity accountEntity) {
                // The spinner is hidden and the account stored before the auth page closes. If an
                // earlier step throws, the exception is printed and quitLoginPage is skipped.
                try {
                    hideLoading();
                    ToastUtils2.showResId(R.string.login_success);
                    onLoginSuccess(accountEntity);
                    authHelper.quitLoginPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils2.show("" + msg);
                hideLoading();
                authHelper.quitLoginPage();
            }
        });
    }

    private void openLoginPage(Context context) {
        // A null context does nothing and leaves loginType pending.
        if (context != null) {
            Intent intent = new Intent(context, LoginCloudActivity.class);
            if (loginType != null) {
                intent.putExtra("LoginType", loginType);
            }

            AnimationUtil.setActivityAnimation(context, 0);
            context.startActivity(intent);
            // Cleared after use, so a later open without a type does not reuse it.
            loginType = null;
        }
    }


    /**
     * 登录成功处理
     */
    private void onLoginSuccess(AccountEntity result) {
        // The account is saved before the event goes out. The event is posted before loginType is
        // cleared, so subscribers receive the type that started this login.
        AccountUtils.setAccountEntity(AppContextHolder.getAppContext(), result);
        ActivityUtils.getIntegarl(AppContextHolder.getAppContext(), "SYS_LOGIN");
        LoginStateHelper.onLogin();
        EventBus.getDefault().post(new LoginAccountEntity(loginType, true));
        loginType = null;
    }

    // 显示加载框
    private void showLoading(String message, Context activity) {
        // A dialog made for another (perhaps finished) screen is not shown again on this one: the
        // dialog's themed context wraps the screen it was made for.
        if (loadingDialog == null || ((ContextWrapper) loadingDialog.getContext()).getBaseContext() != activity) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // Cancelable, so back dismisses the dialog while authorization carries on.
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    // 隐藏加载框
    private void hideLoading() {
        // The dialog is created lazily, so this may run before one exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 授权回调接口
     */
    private interface AuthCallback {
        /**
         * Called after a successful number pre-fetch.
         */
        void onSuccess();

        /**
         * Called when the environment check or the pre-fetch fails.
         */
        void onFailure();
    }
}
