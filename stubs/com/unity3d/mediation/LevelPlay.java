// Stand-in for the IronSource / LevelPlay ad SDK, which no registry here serves: only the members the app calls.
package com.unity3d.mediation;

import android.content.Context;

public class LevelPlay {

    /** Starts at once: the listener hears onInitSuccess. */
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        // Never fails; the SDK initializes asynchronously.
        listener.onInitSuccess(new LevelPlayConfiguration());
    }
}
