package com.fennolor.sdk.http;

/**
 * Stand-in for the Fennolor channel SDK's callback type (see README): the SDK answers init, sign-in
 * and pay on it with a code and a message.
 */
public interface ZLCallbackListener {
    void onResponse(int code, String message);
}
