/*
 * Declares what a game can call on an adapter and the callback shapes the adapter answers on; each
 * result arrives as an int code plus a message through CompleteCallBack.
 */
package com.fennolor.sdk.core.open;

import android.app.Activity;
import android.view.KeyEvent;

import com.fennolor.sdk.core.param.OrderParams;

import java.util.HashMap;

/**
 * The calls a game makes on a channel adapter of the unified SDK; SDKBase implements them.
 */
public interface SDKInterface {

    /** Reaches the game with one code a result and the result's message. */
    interface CompleteCallBack {
        /**
         * Codes run from 1 to 8 with no zero. ExampleGame's RESULTS list is indexed by these
         * values, so a new code needs a matching entry there.
         */
        int INIT_SUCCESS = 1;
        int LOGIN_SUCCESS = 2;
        int LOGIN_FAILED = 3;
        int LOGOUT_SUCCESS = 4;
        int PAY_SUCCESS = 5;
        int PAY_FAILED = 6;
        int PAY_CANCELLED = 7;
        int USER_INFO_SUBMITTED = 8;

        void onComplete(int code, String message);
    }

    /** Handed on with a custom action to the code that handles it. */
    interface CustomActionCallBack {
    }

    void init(Activity activity, CompleteCallBack callBack);

    void login();

    void logout();

    void pay(OrderParams orderParams);

    int getChannelId();

    String getChannelName();

    String getChannelAppid();

    String getPayInfo(String param);

    void submitUserInfo(SDKBase.UserInfoType type, UserInfo userInfo, CompleteCallBack completeCallBack);

    boolean onKeyDown(int actionCode, KeyEvent action, CompleteCallBack callBack);

    String customAction(String functionName, HashMap<String, String> params, CustomActionCallBack customActionCallback);
}
