// Stand-in for OneSignal's v4 API, which no registry here serves: no push server is reached;
// each call is logged at the logcat level that was set.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    private static LOG_LEVEL logCatLevel = LOG_LEVEL.NONE;

    public static void setLogLevel(LOG_LEVEL logCat, LOG_LEVEL visual) {
        logCatLevel = logCat;
        log("log level " + logCat + ", visual " + visual);
    }

    public static void initWithContext(Context context) {
        log("initialized for " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        log("app id " + appId);
    }

    public static void promptLocation() {
        log("location prompt");
    }

    public static void promptForPushNotifications() {
        log("push notification prompt");
    }

    private static void log(String message) {
        if (logCatLevel == LOG_LEVEL.VERBOSE) {
            Log.v("OneSignal", message);
        }
    }
}
