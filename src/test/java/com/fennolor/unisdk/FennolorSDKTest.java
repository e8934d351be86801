/*
 * Each test starts from a freshly initialized adapter and checks the callback codes and messages
 * it produces, along with the values the channel SDK class keeps in public static fields. Several
 * tests fire the SDK's listeners directly with codes that the channel SDK class in this build
 * never sends itself.
 */
package com.fennolor.unisdk;

import static com.fennolor.sdk.core.open.SDKInterface.CompleteCallBack.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.http.ZLCallbackListener;
import com.fennolor.sdk.plugin.FennoLorSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives FennolorSDK as a game does, against the channel SDK stand-in and the shipped config. */
@RunWith(RobolectricTestRunner.class)
public class FennolorSDKTest {
    /**
     * Holds each callback as "code message"; LOGIN_SUCCESS with an empty message, for example,
     * becomes "2 ".
     */
    private final List<String> results = new ArrayList<>();
    private FennolorSDK sdk;

    /**
     * Asserts that init produced exactly one callback, then clears the list so each test sees only
     * its own results.
     */
    @Before
    public void initSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new FennolorSDK();
        sdk.init(activity, (code, message) -> results.add(code + " " + message));
        assertEquals(List.of(INIT_SUCCESS + " sdk init success info"), results);
        results.clear();
    }

    /**
     * A fixed order with price 6 and server id 2; only ext varies between the pay tests.
     */
    private static OrderParams order(String ext) {
        return new OrderParams("gem_60", "order-1", 6, 2, ext);
    }

    /**
     * Reads the BiLogHelper log lines. The three step codes must appear in this order, each tagged
     * with channel 203 (the id getChannelId returns) and child 1.
     */
    @Test
    public void initReportsSuccessAndSetsUpTheChannelSdk() {
        List<String> steps = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BiLogHelper")) {
            steps.add(item.msg);
        }
        assertEquals(List.of("channel 203 child 1 step 20110", "channel 203 child 1 step 20130",
                "channel 203 child 1 step 20120"), steps);
        assertEquals("http://localhost:8082/httpdns", FennoLorSDK.aliyunHttpDnsUrl);
        assertEquals("http://localhost:8080/agreement", FennoLorSDK.httpAgreementUrl);
        assertEquals("placeholder-talking-data-appid", FennoLorSDK.talkingDataAppId);
        assertEquals("fennolor", FennoLorSDK.talkingDataChannelId);
    }

    /**
     * Firing -9999 on the init listener must make init run again with a new listener and a second
     * init success report; login must still report success afterwards.
     */
    @Test
    public void initRunsAgainAfterMinus9999AndLoginStillArrives() {
        ZLCallbackListener first = FennoLorSDK.initListener;
        first.onResponse(-9999, "");
        assertNotSame(first, FennoLorSDK.initListener);
        sdk.login();
        assertEquals(List.of(INIT_SUCCESS + " sdk init success info", LOGIN_SUCCESS + " "), results);
    }

    @Test
    public void channelFactsComeFromTheCodeAndTheConfig() {
        assertEquals(203, sdk.getChannelId());
        assertEquals("Fennolor", sdk.getChannelName());
        assertEquals("0.0.1", sdk.getVersion());
        assertEquals("100001", sdk.getChannelAppid());
        assertEquals("", sdk.getPayInfo("any"));
    }

    @Test
    public void loginSetsTheAccountsTokenAndUserId() {
        sdk.login();
        assertEquals(List.of(LOGIN_SUCCESS + " "), results);
        SDKBase.Account account = sdk.getAccount();
        // The token must end in $sdk$1.0$100001, as in "a1b2$sdk$1.0$100001", and the user id must
        // be digits followed by $fennolor, as in "42$fennolor"; 100001 matches getChannelAppid.
        assertTrue(account.getToken().matches("\\w+\\$sdk\\$1\\.0\\$100001"));
        assertTrue(account.getUserId().matches("\\d+\\$fennolor"));
    }

    @Test
    public void malformedFailedOrCancelledLoginFails() {
        // Account info without token or userid must fail with the parse error message, while codes
        // -2 and 3 fail with the plain message.
        FennoLorSDK.initListener.onResponse(0, "{\"accountinfo\": \"{}\"}");
        FennoLorSDK.initListener.onResponse(-2, "");
        FennoLorSDK.initListener.onResponse(3, "");
        // After -9999 the static field holds the new listener, so the final code 3 checks that the
        // re-created listener still reports a failed login.
        FennoLorSDK.initListener.onResponse(-9999, "");
        FennoLorSDK.initListener.onResponse(3, "");
        assertEquals(List.of(LOGIN_FAILED + " Login failed!:parse json error", LOGIN_FAILED + " Login failed!",
                LOGIN_FAILED + " Login failed!", INIT_SUCCESS + " sdk init success info",
                LOGIN_FAILED + " Login failed!"), results);
    }

    @Test
    public void logoutSucceeds() {
        sdk.logout();
        assertEquals(List.of(LOGOUT_SUCCESS + " "), results);
    }

    @Test
    public void payIsUnpaidAtTheStandIn() {
        // With NotifyUrl present, the code 10 answer from FennoLorSDK.pay is expected to come back
        // as PAY_CANCELLED.
        sdk.pay(order("{\"NotifyUrl\": \"http://localhost:8080/notify\"}"));
        assertEquals(List.of(PAY_CANCELLED + " pay cancelled!"), results);
    }

    @Test
    public void payWithoutNotifyUrlShowsToastAndFails() {
        // An ext without NotifyUrl must show this toast and report PAY_FAILED.
        sdk.pay(order("{}"));
        assertEquals("网络繁忙，请重新支付", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(PAY_FAILED + " pay failed info"), results);
    }

    @Test
    public void payCodesEightAndNineReportSuccessAndFailure() {
        // Drives the public pay listener directly: 8 must report success, 9 must report failure
        // and 11 must report nothing, so the list ends with two entries.
        sdk.pay_listener.onResponse(8, "");
        sdk.pay_listener.onResponse(9, "");
        sdk.pay_listener.onResponse(11, "");
        assertEquals(List.of(PAY_SUCCESS + " pay success!", PAY_FAILED + " pay failed!"), results);
    }

    @Test
    public void customActionsReachTheChannelSdkOrSdkBase() {
        // Reset first, so the assertion below passes only if this call sets the flag.
        FennoLorSDK.userCenterShown = false;
        assertEquals("", sdk.customAction("showUserCenter", new HashMap<>(), null));
        assertTrue(FennoLorSDK.userCenterShown);
        assertEquals("true", sdk.customAction("isSupportUserCenter", new HashMap<>(), null));
        // The extinfo and addfuncurl values must reach the channel SDK unchanged, and every action
        // here except isSupportUserCenter answers an empty string.
        assertEquals("", sdk.customAction("setUserAuanyExtInfo", new HashMap<>(Map.of("extinfo", "vip=3")), null));
        assertEquals("vip=3", FennoLorSDK.userAuanyExtInfo);
        assertEquals("", sdk.customAction("startUserCenterWithApi",
                new HashMap<>(Map.of("addfuncurl", "http://localhost:8080/fn")), null));
        assertEquals("http://localhost:8080/fn", FennoLorSDK.userCenterApiUrl);
        assertEquals("", sdk.customAction("unknownAction", new HashMap<>(), null));
    }

    @Test
    public void submitUserInfoCompletes() {
        // Uses its own callback, which writes into the same list; the message is the enum name.
        sdk.submitUserInfo(SDKBase.UserInfoType.ENTER_GAME, new UserInfo(),
                (code, message) -> results.add(code + " " + message));
        assertEquals(List.of(USER_INFO_SUBMITTED + " ENTER_GAME"), results);
    }

    @Test
    public void keyPressesAreNotHandled() {
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), null));
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU), null));
    }
}
