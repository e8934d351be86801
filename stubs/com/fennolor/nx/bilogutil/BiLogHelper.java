package com.fennolor.nx.bilogutil;

import android.util.Log;

/**
 * Stand-in for the channel's BI log helper (see README): logs each step code with the channel id
 * and child id.
 */
public class BiLogHelper {
    private static final String TAG = "BiLogHelper";
    private final int mChannelId;
    private final String mChildId;

    public BiLogHelper(int channelId, String childId) {
        mChannelId = channelId;
        mChildId = childId;
    }

    public void LogStepCode(int stepCode) {
        Log.i(TAG, "channel " + mChannelId + " child " + mChildId + " step " + stepCode);
    }
}
