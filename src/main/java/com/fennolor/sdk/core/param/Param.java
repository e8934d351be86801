/*
 * Immutable config entry whose fields are set once by the constructor; only the value has a
 * getter.
 */
package com.fennolor.sdk.core.param;

/**
 * One channel config value: its name, its value, and whether the channel requires it.
 */
public class Param {
    private final String mName;
    private final String mValue;
    private final boolean mRequired;

    public Param(String name, String value, boolean required) {
        mName = name;
        mValue = value;
        mRequired = required;
    }

    public String getStringValue() {
        return mValue;
    }
}
