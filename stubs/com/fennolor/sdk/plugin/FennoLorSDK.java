package com.fennolor.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.fennolor.sdk.http.ZLCallbackListener;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Fennolor channel SDK, a sign-in and billing service that can't be had here
 * (see README). init answers 10000; start signs in a guest account made here and answers code 0
 * on the init listener; pay answers unpaid: code 10 with the order number. The setters and the
 * user-center calls keep what they receive.
 */
public final class FennoLorSDK {
    private static final String TAG = "FennoLorSDK";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String aliyunHttpDnsUrl;
    public static String httpAgreementUrl;
    public static String talkingDataAppId;
    public static String talkingDataChannelId;
    public static String userAuanyExtInfo;
    public static String userCenterApiUrl;
    public static boolean userCenterShown;
    /** The listener that the last init was given; sign-in answers on it. */
    public static ZLCallbackListener initListener;

    private FennoLorSDK() {
    }

    public static void setAliyun_HttpDnsUrl(String url) {
        aliyunHttpDnsUrl = url;
    }

    public static void setHttpAgreementUrl(String url) {
        httpAgreementUrl = url;
    }

    public static void setTalkingDataAppInfo(String appId, String channelId) {
        talkingDataAppId = appId;
        talkingDataChannelId = channelId;
    }

    public static void init(Activity activity, ZLCallbackListener listener, String appId, String appKey,
            String wxPayId, ArrayList<String> serverUrls, ArrayList<String> hostUrls) {
        Log.i(TAG, "init appId " + appId + ", servers " + serverUrls + ", hosts " + hostUrls);
        initListener = listener;
        listener.onResponse(10000, "init success");
    }

    public static void start(Activity activity) {
        String userId = Integer.toString(RANDOM.nextInt(Integer.MAX_VALUE));
        String token = UUID.randomUUID().toString().replace("-", "");
        String accountInfo = new JSONObject(Map.of("token", token, "userid", userId)).toString();
        Log.i(TAG, "guest signed in: " + userId);
        initListener.onResponse(0, new JSONObject(Map.of("accountinfo", accountInfo)).toString());
    }

    public static void pay(Activity activity, String productId, String orderNum, String price, String count,
            String serverId, String notifyUrl, String userName, String extra, ZLCallbackListener listener) {
        Log.i(TAG, "pay " + productId + " x" + count + " for " + price + ", order " + orderNum
                + ", server " + serverId + ", user " + userName + ", notify " + notifyUrl);
        listener.onResponse(10, orderNum);
    }

    public static void startUserCenter() {
        userCenterShown = true;
    }

    public static void setUserAuanyExtInfo(String extInfo) {
        userAuanyExtInfo = extInfo;
    }

    public static void startUserCenterWithAPI(String addFuncUrl) {
        userCenterApiUrl = addFuncUrl;
    }
}
