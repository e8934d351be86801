/*
 * Loads one JSON asset and keeps four results from it: the childid string and the maps that a
 * subclass builds from the init, login and pay objects. read() must run before any getter, because
 * until then each getter returns null. SDKBase.init calls read() and then passes the maps on to
 * the adapter.
 */
package com.fennolor.sdk.core.config;

import android.content.Context;

import com.fennolor.sdk.core.param.Param;

import java.io.IOException;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel config, assets/channel_config.json, and hands its init, login and pay blocks
 * to the channel's read methods.
 */
public abstract class ConfigReader {
    private static final String CONFIG_FILE = "channel_config.json";

    private final Context mContext;
    private Map<String, Param> mInitParams;
    private Map<String, Param> mLoginParams;
    private Map<String, Param> mPayParams;
    private String mChildId;

    public ConfigReader(Context context) {
        mContext = context;
    }

    protected abstract Map<String, Param> readChannelInitParams(JSONObject _paramInfo) throws JSONException;

    protected abstract Map<String, Param> readChannelLoginParams(JSONObject _paramInfo) throws JSONException;

    protected abstract Map<String, Param> readChannelPayParams(JSONObject _paramInfo) throws JSONException;

    public void read() {
        // The \\A delimiter matches only at the start of input, so next() returns the whole file
        // as one token. An empty file has no token, and next() then throws NoSuchElementException,
        // which the catch below does not take.
        try (Scanner scanner = new Scanner(mContext.getAssets().open(CONFIG_FILE), "UTF-8")) {
            JSONObject config = new JSONObject(scanner.useDelimiter("\\A").next());
            // These steps run in order, so a missing key stops the read at that line; with no pay
            // object, for example, childid and the init and login maps are already set when the
            // exception leaves.
            mChildId = config.getString("childid");
            mInitParams = readChannelInitParams(config.getJSONObject("init"));
            mLoginParams = readChannelLoginParams(config.getJSONObject("login"));
            mPayParams = readChannelPayParams(config.getJSONObject("pay"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }

    public Map<String, Param> getInitParams() {
        return mInitParams;
    }

    public Map<String, Param> getLoginParams() {
        return mLoginParams;
    }

    public Map<String, Param> getPayParams() {
        return mPayParams;
    }

    public String getChildId() {
        return mChildId;
    }
}
