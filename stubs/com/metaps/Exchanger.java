// Stand-in for the Metaps ad exchange SDK, which is not published: the full-screen ad shows
// nothing and only logs the call.
package com.metaps;

import android.app.Activity;
import android.util.Log;

public final class Exchanger {

    private Exchanger() {
    }

    public static void showFullScreen(Activity pActivity, Object pListener, boolean pCloseOnTap) {
        Log.i("Exchanger", "full-screen ad requested");
    }
}
