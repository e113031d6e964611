// Stand-in for the Flurry analytics SDK, which no registry here serves: it logs the events that
// the game reports and sends nothing.
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void logEvent(String pEventName) {
        Log.i("FlurryAgent", "event: " + pEventName);
    }
}
