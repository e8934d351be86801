/*
 * Holds one static method that ignores all its arguments and returns null.
 */
package com.fennolor.unisdk;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.param.Param;

import java.util.HashMap;
import java.util.Map;

/**
 * The hook for custom actions of plug-in modules. No plug-in module ships with this channel, so
 * it handles none: null sends the action on to SDKBase.customAction.
 */
public final class UnisdkInterfacePlugin {
    private UnisdkInterfacePlugin() {
    }

    /**
     * Callers get null for every functionName and every map, including null maps.
     */
    public static String onCustomAction(SDKBase sdk, Map<String, Param> initParams,
            Map<String, Param> loginParams, Map<String, Param> payParams, String functionName,
            HashMap<String, String> params, SDKInterface.CustomActionCallBack customActionCallback) {
        return null;
    }
}
