/*
 * Converts the channel's init, login and pay JSON blocks into Param maps for the SDK core. The
 * init block is read against a fixed list of keys and ignores any others, while the login and pay
 * blocks are copied key by key. The init read also stores the app key in a static field as a side
 * effect.
 */
package com.fennolor.unisdk;

import android.content.Context;

import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.param.Param;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the channel JSON blocks into Param maps keyed by their JSON key names; FennolorSDK looks
 * values up by these map keys.
 */
public class FennolorConfigReader extends ConfigReader {
    public static int CHANNEL_APPID;
    /**
     * Assigned only inside readChannelInitParams, so it stays null until an init block has been
     * read. After that it holds the app key from the most recent read.
     */
    public static String CHANNEL_APPKEY;
    public static boolean DEBUG_MODEL;
    public static boolean showPayHistory = true;
    public static boolean showChangeAccoutBt = false;
    
    public FennolorConfigReader(Context context) {
        super(context);
    }

    @Override
    protected Map<String, Param> readChannelInitParams(JSONObject _paramInfo) throws JSONException {
        Map<String, Param> params = new HashMap<String, Param>();
        
        String strAppid = _paramInfo.getString("appId");
        // The Param is named "channel_appId", but the map key is "appId". FennolorSDK looks the
        // value up by "appId", so renaming the map key would break getChannelAppid, initImpl and
        // the token built in onLoginSuccess.
        Param paramAppid = new Param("channel_appId", strAppid, true);
        params.put("appId", paramAppid);

        // The static is written before any later key is read, so it keeps the new app key even if
        // a later getString throws and the method fails.
        CHANNEL_APPKEY = _paramInfo.getString("appKey");
        Param paramAppKey = new Param("channel_appKey", CHANNEL_APPKEY, true);
        params.put("appKey", paramAppKey);
        
        // The flags are kept as raw strings in the map. Nothing here parses them into booleans.
        String debugModel = _paramInfo.getString("debug_model");
        Param paramDebugModel = new Param("debug_model", debugModel, true);
        params.put("debug_model", paramDebugModel);
        
        String strShowHistory = _paramInfo.getString("showPayHistory");
		Param paramShowHistory = new Param("showPayHistory", strShowHistory, true);
		params.put("showPayHistory", paramShowHistory);

		String strshowChangeAccoutBt = _paramInfo.getString("showChangeAccoutBt");
		Param paramShowChangeAccoutBt = new Param("showChangeAccoutBt", strshowChangeAccoutBt, true);
		params.put("showChangeAccoutBt", paramShowChangeAccoutBt);

        // The pay id and the four server URLs read below are what initImpl passes to
        // FennoLorSDK.init. Each must be present for the init read to succeed.
        String strwxPayId = _paramInfo.getString("wx_payId");
		Param paramWxPayId = new Param("wx_payId", strwxPayId, true);
		params.put("wx_payId", paramWxPayId);
        
        String strOauthUrl = _paramInfo.getString("server_oauth_url");
        Param paramOauthUrl = new Param("server_oauth_url", strOauthUrl, true);
        params.put("server_oauth_url", paramOauthUrl);
        
        String strBackUrl = _paramInfo.getString("server_back_url");
        Param paramBackUrl = new Param("server_back_url", strBackUrl, true);
        params.put("server_back_url", paramBackUrl);
        
        String strHostUrl = _paramInfo.getString("server_host_url");
        Param paramHostUrl = new Param("server_host_url", strHostUrl, true);
        params.put("server_host_url", paramHostUrl);
        
        String strHostBackUrl = _paramInfo.getString("server_host_back_url");
        Param paramHostBackUrl = new Param("server_host_back_url", strHostBackUrl, true);
        params.put("server_host_back_url", paramHostBackUrl);
        
        // httpdns set
        String strAliyunHttpdns = _paramInfo.getString("aliyun_httpdns_url");
        Param paramAliyunHttpdns = new Param("aliyun_httpdns_url", strAliyunHttpdns, true);
        params.put("aliyun_httpdns_url", paramAliyunHttpdns);
        
        String strHttpAgreement = _paramInfo.getString("http_agreement_url");
        Param paramHttpAgreement = new Param("http_agreement_url", strHttpAgreement, true);
        params.put("http_agreement_url", paramHttpAgreement);
        
        String strTalkingDataAppid = _paramInfo.getString("talking_data_appid");
        Param paramTalkingDataAppid = new Param("talking_data_appid", strTalkingDataAppid, true);
        params.put("talking_data_appid", paramTalkingDataAppid);
        
        String strTalkingDataChannelid = _paramInfo.getString("talking_data_channelid");
        Param paramTalkingDataChannelid = new Param("talking_data_channelid", strTalkingDataChannelid, true);
        params.put("talking_data_channelid", paramTalkingDataChannelid);
        
        return params;
    }

    @Override
    protected Map<String, Param> readChannelLoginParams(JSONObject _paramInfo) throws JSONException {
        
        Map<String, Param> params = new HashMap<String, Param>();
        Iterator<String> param_iter = _paramInfo.keys();
        while(param_iter.hasNext()) {
            String param = param_iter.next();
            params.put(param, new Param(param, _paramInfo.getString(param), true));
        }
        return params;
    }

    @Override
    protected Map<String, Param> readChannelPayParams(JSONObject _paramInfo) throws JSONException {
        
        Map<String, Param> params = new HashMap<String, Param>();
        Iterator<String> param_iter = _paramInfo.keys();
        while(param_iter.hasNext()) {
            String param = param_iter.next();
            params.put(param, new Param(param, _paramInfo.getString(param), true));
        }
        return params;
    }

}
