/*
 * Holds one shared reader and one shared editor for the private "GamePrefs" preferences and
 * exposes static boolean get, put and commit helpers over them. init must run first: until then
 * getSharedInstance returns null and every helper fails. putBoolean only stages a value on the
 * shared editor, and nothing is persisted until commit writes all staged values at once.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
	public static final String SHARED_PREF_NAME = "GamePrefs";
	private static SharedPrefManager INSTANCE;
	public SharedPreferences.Editor mPrefEditor;
	public SharedPreferences mPrefReader;

	private SharedPrefManager() {
	}

	public static void init(Context pContext) {
		if (INSTANCE == null)
			INSTANCE = new SharedPrefManager();

		getSharedInstance().mPrefReader = pContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
		getSharedInstance().mPrefEditor = getSharedInstance().mPrefReader.edit();
	}

	public static SharedPrefManager getSharedInstance() {
		return INSTANCE;
	}

	public static SharedPreferences.Editor putBoolean(String key, boolean value) {

		return getSharedInstance().mPrefEditor.putBoolean(key, value);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return getSharedInstance().mPrefReader.getBoolean(key, defValue);
	}

	public static boolean commit() {
		return getSharedInstance().mPrefEditor.commit();
	}

}
