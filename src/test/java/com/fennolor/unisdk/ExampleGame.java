/*
 * Builds a Robolectric activity and initializes the adapter with a callback that prints each
 * code's label. It then runs login, the channel queries, one pay, five custom actions, a role
 * submit, two key presses and logout, in that order, printing each result. It asserts nothing; the
 * output is meant to be read.
 */
package com.fennolor.unisdk;

import android.app.Activity;
import android.view.KeyEvent;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: a game that drives FennolorSDK through every job under Robolectric and
 * prints what comes back. Not named *Test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    /**
     * An empty Activity subclass gives Robolectric a concrete class to build.
     */
    public static class GameActivity extends Activity {
    }

    /**
     * Indexed by the callback code: code 1 prints "init success" and code 8 prints "role info
     * submitted". Entry 0 is filler, since no code is 0.
     */
    private static final List<String> RESULTS = List.of("", "init success", "login success",
            "login failed", "logout success", "pay success", "pay failed", "pay cancelled", "role info submitted");

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        SDKInterface.CompleteCallBack callBack =
                (code, message) -> System.out.println(RESULTS.get(code) + ": " + message);
        FennolorSDK sdk = new FennolorSDK();
        sdk.init(activity, callBack);

        sdk.login();
        System.out.println("token: " + sdk.getAccount().getToken());
        System.out.println("user id: " + sdk.getAccount().getUserId());

        System.out.println("channel id: " + sdk.getChannelId() + ", name: " + sdk.getChannelName()
                + ", appid: " + sdk.getChannelAppid() + ", pay info: '" + sdk.getPayInfo("") + "'");

        sdk.pay(new OrderParams("gem_60", "order-" + System.currentTimeMillis(), 6, 1,
                "{\"NotifyUrl\": \"http://localhost:8080/notify\"}"));

        // Copied into a HashMap because customAction takes a HashMap and Map.of returns an
        // immutable map.
        HashMap<String, String> params = new HashMap<>(
                Map.of("extinfo", "vip=3", "addfuncurl", "http://localhost:8080/fn"));
        // The last name matches no handled action; FennolorSDKTest expects an empty string for
        // such a name.
        for (String action : List.of("showUserCenter", "isSupportUserCenter", "setUserAuanyExtInfo",
                "startUserCenterWithApi", "someOtherAction")) {
            System.out.println("custom action " + action + ": '" + sdk.customAction(action, params, null) + "'");
        }

        sdk.submitUserInfo(SDKBase.UserInfoType.ENTER_GAME, new UserInfo(), callBack);
        System.out.println("back key handled: " + sdk.onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), callBack));
        System.out.println("menu key handled: " + sdk.onKeyDown(KeyEvent.KEYCODE_MENU,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU), callBack));

        sdk.logout();
    }
}
