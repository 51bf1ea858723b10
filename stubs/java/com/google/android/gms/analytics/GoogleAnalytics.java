// Stand-in for Google Analytics (play-services-analytics is not served here; hits stay local).
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Hands out trackers that keep their hits in memory.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
