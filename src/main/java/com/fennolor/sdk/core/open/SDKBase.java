/*
 * Template for a channel adapter: the game calls init, login, logout and pay, and each call is
 * forwarded to an abstract hook. The subclass reports outcomes through protected helpers, which
 * send a fixed CompleteCallBack code to the callback stored at init. init must run first, since it
 * stores the callback and the config reader that the helpers and config getters use. The activity
 * sits in a static field, so all instances share it and the latest init wins.
 */
package com.fennolor.sdk.core.open;

import android.app.Activity;
import android.view.KeyEvent;

import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;
import com.fennolor.sdk.core.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The unified SDK's base for channel adapters: the game's calls run the adapter's hooks, and the
 * adapter reports each result back to the game's callback.
 */
public abstract class SDKBase implements SDKInterface {
    private static final String TAG = SDKBase.class.getName();
    /**
     * Null until the first init; getActivity() returns whatever the latest init stored.
     */
    private static Activity sActivity;

    /** When the game submits role info. */
    public enum UserInfoType {
        CREATE_ROLE, ENTER_GAME, LEVEL_UP
    }

    /** The signed-in account, as the adapter sets it after login. */
    public static class Account {
        private String mToken;
        private String mUserId;

        public String getToken() {
            return mToken;
        }

        public void setToken(String token) {
            mToken = token;
        }

        public String getUserId() {
            return mUserId;
        }

        public void setUserId(String userId) {
            mUserId = userId;
        }
    }

    /**
     * Created with the instance and never replaced; token and user id stay null until the subclass
     * sets them.
     */
    private final Account mAccount = new Account();
    private CompleteCallBack mCallBack;
    private ConfigReader mConfigReader;

    public static Activity getActivity() {
        return sActivity;
    }

    protected abstract String getVersion();

    protected abstract ConfigReader getConfigReader();

    protected abstract void initImpl();

    protected abstract void doLoginImpl();

    protected abstract void doLogoutImpl();

    protected abstract void doPayImpl(OrderParams orderParams);

    /**
     * The config is read before initImpl so the hook can already use getInitConfig and the other
     * getters. A read failure throws IllegalStateException out of init before initImpl runs, with
     * the activity and callback already stored.
     */
    @Override
    public void init(Activity activity, CompleteCallBack callBack) {
        sActivity = activity;
        mCallBack = callBack;
        mConfigReader = getConfigReader();
        mConfigReader.read();
        LogUtil.i(TAG, getChannelName() + " " + getVersion() + " init");
        initImpl();
    }

    @Override
    public void login() {
        doLoginImpl();
    }

    @Override
    public void logout() {
        doLogoutImpl();
    }

    @Override
    public void pay(OrderParams orderParams) {
        doPayImpl(orderParams);
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Each config getter dereferences the reader set in init, so a call before init throws
     * NullPointerException.
     */
    protected Map<String, Param> getInitConfig() {
        return mConfigReader.getInitParams();
    }

    protected Map<String, Param> getLoginConfig() {
        return mConfigReader.getLoginParams();
    }

    protected Map<String, Param> getPayConfig() {
        return mConfigReader.getPayParams();
    }

    protected String getChannelChildid() {
        return mConfigReader.getChildId();
    }

    /**
     * Each report helper passes its message unchanged with a fixed code, e.g. paySucceed("x")
     * gives onComplete(5, "x"); all of them need init to have stored the callback.
     */
    protected void initSucceed(String message) {
        mCallBack.onComplete(CompleteCallBack.INIT_SUCCESS, message);
    }

    protected void loginSucceed(String message) {
        mCallBack.onComplete(CompleteCallBack.LOGIN_SUCCESS, message);
    }

    protected void loginFailed(String message) {
        mCallBack.onComplete(CompleteCallBack.LOGIN_FAILED, message);
    }

    /**
     * Logout carries no message, so the callback gets an empty string.
     */
    protected void logoutSucceed() {
        mCallBack.onComplete(CompleteCallBack.LOGOUT_SUCCESS, "");
    }

    protected void paySucceed(String message) {
        mCallBack.onComplete(CompleteCallBack.PAY_SUCCESS, message);
    }

    protected void payFailed(String message) {
        mCallBack.onComplete(CompleteCallBack.PAY_FAILED, message);
    }

    protected void payCancelled(String message) {
        mCallBack.onComplete(CompleteCallBack.PAY_CANCELLED, message);
    }

    /** The base sends role info nowhere; it reports the submit as done. */
    @Override
    public void submitUserInfo(UserInfoType type, UserInfo userInfo, CompleteCallBack completeCallBack) {
        // Answers on the callback passed to this call, not the one from init, with the enum name
        // as the message, e.g. ENTER_GAME.
        LogUtil.i(TAG, "submitUserInfo " + type);
        completeCallBack.onComplete(CompleteCallBack.USER_INFO_SUBMITTED, type.name());
    }

    /** The base handles no key; the game keeps it. */
    @Override
    public boolean onKeyDown(int actionCode, KeyEvent action, CompleteCallBack callBack) {
        return false;
    }

    /** The base supports no custom action and answers an empty string. */
    @Override
    public String customAction(String functionName, HashMap<String, String> params, CustomActionCallBack customActionCallback) {
        LogUtil.i(TAG, "unsupported action " + functionName);
        return "";
    }
}
