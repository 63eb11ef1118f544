// Stand-in for the IronSource / LevelPlay ad SDK, which no registry here serves: only the members the app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

public class IronSource {

    /** Writes the flag to the log (tag IronSource), so a run shows what the app set. */
    public static void setMetaData(String key, String value) {
        Log.i("IronSource", key + "=" + value);
    }

    /**
     * Does nothing here; the SDK tracks the activity lifecycle.
     */
    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}
}
