/*
 * Calls the activity's purchase listener directly with two results that must unlock nothing: a
 * billing-unavailable failure and an OK result with no Purchase. It then compares all preferences
 * with a copy taken first. Finally it buys through the store with the billing helper the game set
 * up and checks that the preferences are still unchanged.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.talvezo.fruit.cakepop.maker.inapp.IabHelper;
import com.talvezo.fruit.cakepop.maker.inapp.IabResult;
import com.talvezo.fruit.cakepop.maker.inapp.Purchase;
import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unpaid side: a failed, empty or unpaid purchase unlocks nothing (PaidPurchaseTest has the paid side). */
@RunWith(RobolectricTestRunner.class)
public class PurchaseResultTest {

	@Test
	public void failedEmptyOrUnpaidPurchasesUnlockNothing() {
		GameDriver game = new GameDriver();
		SharedPreferences prefs = SharedPrefManager.getSharedInstance().mPrefReader;
		// Copied before any purchase so every later read is compared against the untouched values.
		Map<String, ?> before = new HashMap<>(prefs.getAll());
		IabHelper.OnIabPurchaseFinishedListener listener = game.activity.mPurchaseFinishedListener;

		// The listener is called before the splash wait, since it needs no scene to be shown.
		listener.onIabPurchaseFinished(
				new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "declined"),
				new Purchase("unlock_all"));
		// An OK code with a null purchase must not count as a success.
		listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "no purchase"), null);
		assertEquals(before, prefs.getAll());

		game.waitSeconds(2.5);
		game.tap(244, 740); // store
		game.tap(216, 135); // buy all, answered unpaid by the billing stand-in
		// The same map is compared after a real store tap, so the store path must leave every flag
		// as it was too.
		assertEquals(before, prefs.getAll());
	}
}
