// Stand-in for the Apptentive SDK, which no registry here serves: the rating prompt shows
// nothing and only logs that it was asked for.
package com.apptentive.android.sdk;

import android.app.Activity;
import android.util.Log;

public final class Apptentive {

    private static final RatingModule RATING_MODULE = new RatingModule();

    private Apptentive() {
    }

    public static RatingModule getRatingModule() {
        return RATING_MODULE;
    }

    public static final class RatingModule {

        public void run(Activity pActivity) {
            Log.i("Apptentive", "rating prompt requested by " + pActivity.getClass().getSimpleName());
        }
    }
}
