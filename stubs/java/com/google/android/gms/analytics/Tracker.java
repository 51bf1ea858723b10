// Stand-in for Google Analytics' Tracker (play-services-analytics is not served here; hits stay local).
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit it is sent in a list, with the current screen name added, and logs it.
 * Nothing goes over the network.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    private final String trackingId;
    private final List<Map<String, String>> hits = new ArrayList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("screenName", screenName);
        }
        hits.add(hit);
        Log.i(TAG, trackingId + " " + hit);
    }
}
