/*
 * Adapts the core SDKBase lifecycle to the FennoLorSDK plugin. getConfigReader supplies the reader
 * that builds the init map, and initImpl uses that map to configure FennoLorSDK and start it with
 * a listener. The same listener later receives the login results started by doLoginImpl.
 * onLoginSuccess sets the account token and user id and stores the user id in USER_NAME, which
 * doPayImpl sends with every payment. Payment results come back through pay_listener. initImpl
 * must run before login or pay, because it creates mBiLogHelper and initParams, which those paths
 * use.
 */
package com.fennolor.unisdk;

import android.view.KeyEvent;
import android.widget.Toast;

import com.fennolor.nx.bilogutil.BiLogHelper;
import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;
import com.fennolor.sdk.core.util.LogUtil;
import com.fennolor.sdk.http.ZLCallbackListener;
import com.fennolor.sdk.plugin.FennoLorSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel adapter for channel id 203; it routes init, login, pay and custom actions to FennoLorSDK
 * and reports results back through the SDKBase callbacks.
 */
public final class FennolorSDK extends SDKBase {
    private static final int CHANNEL_ID = 203;
    private static final String CHANNEL_NAME = "Fennolor";
    private static final String VERSION = "0.0.1";
    private static final String TAG = FennolorSDK.class.getName(); 
    /**
     * Static, so it is shared by all instances. It starts as "", so a payment made before any
     * login sends an empty user name.
     */
    private static String USER_NAME ="";
    
    /**
     * Created only in initImpl. doLoginImpl and the init listener call it, so they depend on
     * initImpl having run first.
     */
    private BiLogHelper mBiLogHelper;
    /**
     * Filled by initImpl. onLoginSuccess reads "appId" from it when it builds the token.
     */
    Map<String, Param> initParams = null;

    @Override
    public int getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    protected String getVersion() {
        return VERSION;
    }

    @Override
    public String getChannelAppid() {
        return getInitConfig().get("appId").getStringValue();
    }

    @Override
    public String getPayInfo(String param) {

        // Returns an empty string whatever the requested param is.
        return "";
    }

    @Override
    protected ConfigReader getConfigReader() {
        // Builds a new reader on each call, bound to the current activity.
        return new FennolorConfigReader(getActivity());
    }

    @Override
    protected void initImpl() {
        
        LogUtil.i(TAG, "sdk init");
        
        // add for bilog
        mBiLogHelper = new BiLogHelper(CHANNEL_ID, this.getChannelChildid());
        mBiLogHelper.LogStepCode(20110);
        
        initParams = this.getInitConfig();
        // These values are final because the -9999 branch of the anonymous listener captures them
        // to call init again.
        final String APP_ID = initParams.get("appId").getStringValue();
        final String APP_KEY = initParams.get("appKey").getStringValue();
        final String WXPAY_ID = initParams.get("wx_payId").getStringValue();
        
        String sdkserver_address = initParams.get("server_oauth_url").getStringValue();
        String sdkserver_back_address = initParams.get("server_back_url").getStringValue();
        String strHostUrl = initParams.get("server_host_url").getStringValue();
        String strHostBackUrl = initParams.get("server_host_back_url").getStringValue();
		
        String strTalkingDataAppid = initParams.get("talking_data_appid").getStringValue();
        String strTalkingDataChannelId = initParams.get("talking_data_channelid").getStringValue();
        
        // The order is fixed: the oauth URL comes before the back URL, and the host URL before the
        // host back URL. The same two lists are reused by the re-init.
        ArrayList<String> urlArr = new ArrayList<String>();
        urlArr.add(sdkserver_address);
        urlArr.add(sdkserver_back_address);
        
        ArrayList<String> hostArr = new ArrayList<String>();
        hostArr.add(strHostUrl);
        hostArr.add(strHostBackUrl);
        
        ZLCallbackListener listener = new ZLCallbackListener(){

            @Override
            public void onResponse(int code, String message) {
                // Codes: 10000 means init done, 0 login done and -2 or 3 login failed (login results
                // arrive on this listener and failures go on to login_listener). -9999 re-runs init;
                // other codes are ignored.
                switch(code) {
                case 10000:
                {
                    LogUtil.d("fennolor", "init success");
                    mBiLogHelper.LogStepCode(20130);
                    initSucceed(
                            "sdk init success info");      
                }break;
                case 0: 
                {
                    //login success
                    mBiLogHelper.LogStepCode(20170);
                    onLoginSuccess(code, message);
                }break;
                case -2:
                case 3:
                    // Failures go on to login_listener, which reports loginFailed. login_listener
                    // is a field initializer, so it already exists by the time initImpl runs.
                    login_listener.onResponse(code, message);
                break;
                case -9999: // initialize again with a new listener
                {
                    // This replacement listener has no -9999 case, so a -9999 delivered to it is
                    // ignored instead of starting another init.
                    ZLCallbackListener listener = new ZLCallbackListener(){
                        @Override
                        public void onResponse(int code, String message) {
                            switch(code){
                            case 0: 
                                onLoginSuccess(code, message);
                            break;
                            case -2:
                            case 3:
                                login_listener.onResponse(code, message);
                            break;

                            case 10000:
                            {
                                LogUtil.d("fennolor", "init success");
                                mBiLogHelper.LogStepCode(20130);
                                initSucceed(
                                        "sdk init success info");
                            }
                            break;
                            }
                        }
                     };
                
                    FennoLorSDK.init(
                            SDKBase.getActivity(), 
                            listener, 
                            APP_ID, 
                            APP_KEY, 
                            WXPAY_ID,
                            urlArr,
                            hostArr);
                }
                break;
                }
            }
            
        };
        
        // These settings are applied only here, before the first init. The -9999 re-init reuses
        // the same lists and IDs without calling these setters again.
        FennoLorSDK.setAliyun_HttpDnsUrl(initParams.get("aliyun_httpdns_url").getStringValue());
        FennoLorSDK.setHttpAgreementUrl(initParams.get("http_agreement_url").getStringValue());
        FennoLorSDK.setTalkingDataAppInfo(strTalkingDataAppid, strTalkingDataChannelId);
        
        FennoLorSDK.init(
                this.getActivity(), 
                listener, 
                APP_ID, 
                APP_KEY, 
                WXPAY_ID,
                urlArr,
                hostArr);
                
        // Logged once init returns. Init success is logged separately, with 20130, from the
        // listener.
        mBiLogHelper.LogStepCode(20120);
        
    }

    @Override
    protected void doLoginImpl() {
        LogUtil.i("fennolor", "user login");
        mBiLogHelper.LogStepCode(20150);
        
        // The login result does not come back here; it arrives on the init listener (code 0, or -2
        // or 3 on failure).
        FennoLorSDK.start(getActivity());
        
        mBiLogHelper.LogStepCode(20160); 
        
    }

    @Override
    protected void doLogoutImpl() {
        LogUtil.i(TAG, "user logout");
        // Reports logout success without calling FennoLorSDK.
        logoutSucceed();
    }

    @Override
    protected void doPayImpl(OrderParams _orderParams) {
        LogUtil.i(TAG, "doPayImpl begin");
        
        try {
        	// getExt must hold a JSON object with a "NotifyUrl" key. Non-JSON text or a missing
        	// key throws JSONException and takes the failure path below. The price is sent as its
        	// integer text, so 600 becomes "600".
        	JSONObject jsonObj = new JSONObject(_orderParams.getExt());
        	String url = jsonObj.getString("NotifyUrl");
        
        	FennoLorSDK.pay(
                    getActivity(),
                    _orderParams.getProductId(),
                    _orderParams.getOrderNum(),
                    Integer.toString(_orderParams.getPrice()),
                    "1",
                    Integer.toString(_orderParams.getServerId()),
                    url,
                    USER_NAME,
                    "",
                    pay_listener);
        } catch(JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络繁忙，请重新支付", Toast.LENGTH_LONG).show();
            payFailed("pay failed info");
            return;
        }
        LogUtil.i("fennolor", "doPayImpl end");
    }

    @Override
    public void submitUserInfo(SDKBase.UserInfoType type, UserInfo userInfo, SDKInterface.CompleteCallBack completeCallBack) {
        // Passes straight through to the base implementation.
        super.submitUserInfo(type, userInfo, completeCallBack);
    }

    @Override
    public boolean onKeyDown(int _actionCode, KeyEvent _action, SDKInterface.CompleteCallBack _callBack) {
        
        if (_actionCode == KeyEvent.KEYCODE_BACK) { // the back key is not passed on to the base handler
            return false;
        } else {
            return super.onKeyDown(_actionCode, _action, _callBack);
        }
    }
    
    @Override
    public String customAction(String functionName, HashMap<String, String> params, SDKInterface.CustomActionCallBack customActionCallback) {
        
        LogUtil.e("fennolor", "call action " + functionName + "[" + params + "]");
        // This value stays "" for the three actions that call the plugin, and becomes "true" only
        // for isSupportUserCenter. A missing "extinfo" or "addfuncurl" entry is passed to the
        // plugin as null.
        String handleRes = "";
        
        if(functionName.equals("showUserCenter")) {
            FennoLorSDK.startUserCenter();
        } else if(functionName.equals("isSupportUserCenter")) {
            handleRes = "true";
        } else if(functionName.equals("setUserAuanyExtInfo")) {
        	String extinfo = params.get("extinfo");
            FennoLorSDK.setUserAuanyExtInfo(extinfo);
        } else if(functionName.equals("startUserCenterWithApi")) {
        	String addfuncurl = params.get("addfuncurl");
            FennoLorSDK.startUserCenterWithAPI(addfuncurl);
        } else {
            // Any other action goes to UnisdkInterfacePlugin first. Only a null result falls back
            // to the base customAction.
            handleRes = UnisdkInterfacePlugin.onCustomAction(this,
                    getInitConfig(), getLoginConfig(), getPayConfig(),
                    functionName, params, customActionCallback);                
            if (handleRes == null) {
                handleRes = super.customAction(functionName, params, customActionCallback);
            }            
        }
        
        return handleRes;
    }
    
    /**
     * Handles the failure codes forwarded from the init listener. Code 0 is also handled here,
     * although the init listener already handles 0 itself. Any other code is ignored.
     */
    ZLCallbackListener login_listener =  new ZLCallbackListener(){
        @Override
        public void onResponse(int code, String message) {
            //login callback
            switch(code){
                case 0: 
                    onLoginSuccess(code, message);
                    break;
                
                case -2:
                case 3:
                    FennolorSDK.this.loginFailed(
                            "Login failed!");
                break;
            }
        }
     };
    
     /**
      * Maps the plugin's codes to the SDKBase results: 8 means succeeded, 9 failed, and 10
      * cancelled. Any other code reports nothing. On cancel, the message is logged as the order
      * id.
      */
     ZLCallbackListener pay_listener = new ZLCallbackListener(){
            @Override
            public void onResponse(int code, String message) {
                switch(code){
                    case 8:
                        //支付成功
                        paySucceed(
                                "pay success!");
                    break;
                    case 9:
                        //支付失败
                        payFailed(
                                "pay failed!");
                    break;
                    
                    case 10:
                        //用户取消支付
                        payCancelled(
                                "pay cancelled!");
                        LogUtil.d("fennolor", "pay cancel orderid = " + message);
                    break;
                }
            }
        };
        
        /**
         * The message must be JSON whose "accountinfo" value is a string that is itself JSON, so
         * it is parsed a second time, and it must contain "token" and "userid". Any exception in
         * this block, not just a JSON error, leads to loginFailed.
         */
        private void onLoginSuccess(int code, String jsonStr){
            try {
                JSONObject jo = new JSONObject(jsonStr);
                
                JSONObject accountInfo = new JSONObject(jo.getString("accountinfo"));
                String  token = accountInfo.getString("token");  
                // USER_NAME is set before the account is updated, so it keeps the new user id even
                // if a later step throws.
                USER_NAME = accountInfo.getString("userid");
                // For example, token "abc" with appId "100" is stored as "abc$sdk$1.0$100", and
                // userid "42" as "42$fennolor".
                getAccount().setToken(token + "$sdk$1.0$" + initParams.get("appId").getStringValue()); 
                getAccount().setUserId(USER_NAME + "$fennolor");

                // Login is reported as succeeded only after both the token and the user id are
                // set.
                loginSucceed("");           
                
            } catch (Exception e) {            
                loginFailed(
                        "Login failed!:parse json error");
                e.printStackTrace();
            }
    }
}
