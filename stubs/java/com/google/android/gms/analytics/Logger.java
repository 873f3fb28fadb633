// Stand-in for Google Analytics' Logger (play-services-analytics-impl is not served): only the
// member the app calls.
package com.google.android.gms.analytics;

public class Logger {

    private int logLevel;

    public void setLogLevel(int level) {
        // The level is only stored, whereas the library's logger uses it to decide what to log.
        logLevel = level;
    }
}
