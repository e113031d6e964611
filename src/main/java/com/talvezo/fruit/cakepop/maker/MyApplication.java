/*
 * Runs at each process start, before any activity, to set up shared preferences and, on first
 * launch, seed the lock state of every unlockable item. FLAVOUR_1_LOCKED acts as the marker: if it
 * is absent, 51 keys are written in one batch and then committed. Coatings, faces, toppings,
 * cartoons and backgrounds get nine keys each, and flavours get six.
 */
package com.talvezo.fruit.cakepop.maker;

import android.app.Application;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        
        // The application context lives as long as the process, unlike an activity's. init must
        // run before every read and write below.
        SharedPrefManager.init(getApplicationContext());
        
		// First launch: set the default lock state of every store item
		if(SharedPrefManager.getSharedInstance().mPrefReader.contains("FLAVOUR_1_LOCKED")==false)
		{ 	//COATINGS
			// In every group, items 1 to 3 start unlocked (false) and item 4 onward starts locked
			// (true).
			SharedPrefManager.putBoolean("COATINGS_1_LOCKED", false);
			SharedPrefManager.putBoolean("COATINGS_2_LOCKED", false);
			SharedPrefManager.putBoolean("COATINGS_3_LOCKED", false);
			SharedPrefManager.putBoolean("COATINGS_4_LOCKED", true);
			SharedPrefManager.putBoolean("COATINGS_5_LOCKED", true);
			SharedPrefManager.putBoolean("COATINGS_6_LOCKED", true);
			SharedPrefManager.putBoolean("COATINGS_7_LOCKED", true);
			SharedPrefManager.putBoolean("COATINGS_8_LOCKED", true);
			SharedPrefManager.putBoolean("COATINGS_9_LOCKED", true);

			//FACES
			SharedPrefManager.putBoolean("FACES_1_LOCKED", false);
			SharedPrefManager.putBoolean("FACES_2_LOCKED", false);
			SharedPrefManager.putBoolean("FACES_3_LOCKED", false);
			SharedPrefManager.putBoolean("FACES_4_LOCKED", true);
			SharedPrefManager.putBoolean("FACES_5_LOCKED", true);
			SharedPrefManager.putBoolean("FACES_6_LOCKED", true);
			SharedPrefManager.putBoolean("FACES_7_LOCKED", true);
			SharedPrefManager.putBoolean("FACES_8_LOCKED", true);
			SharedPrefManager.putBoolean("FACES_9_LOCKED", true);

			//TOPPING 
			SharedPrefManager.putBoolean("TOPPING_1_LOCKED", false);
			SharedPrefManager.putBoolean("TOPPING_2_LOCKED", false);
			SharedPrefManager.putBoolean("TOPPING_3_LOCKED", false);
			SharedPrefManager.putBoolean("TOPPING_4_LOCKED", true);
			SharedPrefManager.putBoolean("TOPPING_5_LOCKED", true);
			SharedPrefManager.putBoolean("TOPPING_6_LOCKED", true);
			SharedPrefManager.putBoolean("TOPPING_7_LOCKED", true);
			SharedPrefManager.putBoolean("TOPPING_8_LOCKED", true);
			SharedPrefManager.putBoolean("TOPPING_9_LOCKED", true);

			//FLAVOURS 
			SharedPrefManager.putBoolean("FLAVOUR_1_LOCKED", false);
			SharedPrefManager.putBoolean("FLAVOUR_2_LOCKED", false);
			SharedPrefManager.putBoolean("FLAVOUR_3_LOCKED", false);
			SharedPrefManager.putBoolean("FLAVOUR_4_LOCKED", true);
			SharedPrefManager.putBoolean("FLAVOUR_5_LOCKED", true);
			SharedPrefManager.putBoolean("FLAVOUR_6_LOCKED", true);

			//CARTOON 
			SharedPrefManager.putBoolean("CARTOON_1_LOCKED", false);
			SharedPrefManager.putBoolean("CARTOON_2_LOCKED", false);
			SharedPrefManager.putBoolean("CARTOON_3_LOCKED", false);
			SharedPrefManager.putBoolean("CARTOON_4_LOCKED", true);
			SharedPrefManager.putBoolean("CARTOON_5_LOCKED", true);
			SharedPrefManager.putBoolean("CARTOON_6_LOCKED", true);
			SharedPrefManager.putBoolean("CARTOON_7_LOCKED", true);
			SharedPrefManager.putBoolean("CARTOON_8_LOCKED", true);
			SharedPrefManager.putBoolean("CARTOON_9_LOCKED", true);

			//BACKGROUNDS 
			SharedPrefManager.putBoolean("BACKGROUND_1_LOCKED", false);
			SharedPrefManager.putBoolean("BACKGROUND_2_LOCKED", false);
			SharedPrefManager.putBoolean("BACKGROUND_3_LOCKED", false);
			SharedPrefManager.putBoolean("BACKGROUND_4_LOCKED", true);
			SharedPrefManager.putBoolean("BACKGROUND_5_LOCKED", true);
			SharedPrefManager.putBoolean("BACKGROUND_6_LOCKED", true);
			SharedPrefManager.putBoolean("BACKGROUND_7_LOCKED", true);
			SharedPrefManager.putBoolean("BACKGROUND_8_LOCKED", true);
			SharedPrefManager.putBoolean("BACKGROUND_9_LOCKED", true);
			// A single commit persists the whole batch, including the marker key.
			SharedPrefManager.commit();

		}
    }
}
