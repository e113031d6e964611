/*
 * Installs PaidIabHelper in ResourceManager so every store purchase succeeds, then taps each store
 * button in turn, starting from the same preferences each time. The expected preferences come from
 * the starting map: every key whose prefix before the first underscore is one of the button's
 * categories becomes false, and every other key keeps its starting value.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With billing paid, each store button's SKU unlocks its own category (unlock_all: every one) and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class PaidPurchaseTest {

	@Test
	public void eachPaidSkuUnlocksOnlyItsCategory() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);
		PaidIabHelper billing = new PaidIabHelper(game.activity);
		ResourceManager.getInstance().mHelper = billing;
		SharedPreferences prefs = SharedPrefManager.getSharedInstance().mPrefReader;
		// Copied once as the baseline that each pass restores and builds its expected map from.
		Map<String, ?> defaults = new HashMap<>(prefs.getAll());
		Object[][] buttons = { // store button's y, its SKU, the categories it unlocks
				{ 135, "unlock_all", "COATINGS FACES TOPPING FLAVOUR CARTOON BACKGROUND" },
				{ 231, "unlock_flavors", "FLAVOUR" }, { 313, "unlock_coatings", "COATINGS" },
				{ 395, "unlock_faces", "FACES" }, { 477, "unlock_toppings", "TOPPING" },
				{ 559, "unlock_backgrounds", "BACKGROUND" }, { 641, "unlock_characters", "CARTOON" } };

		for (Object[] button : buttons) {
			// Restoring the starting flags checks each button alone, so an earlier unlock_all
			// cannot hide a later button that unlocks nothing. The Boolean cast holds only while
			// every stored value is a boolean.
			SharedPreferences.Editor reset = prefs.edit().clear();
			defaults.forEach((key, value) -> reset.putBoolean(key, (Boolean) value));
			reset.commit();

			game.tap(244, 740); // store
			game.tap(231, (Integer) button[0]);

			String sku = (String) button[1];
			// Only the most recent launch is compared, so entries from earlier passes do not
			// matter.
			assertEquals(sku, billing.launched.get(billing.launched.size() - 1));
			List<String> categories = Arrays.asList(((String) button[2]).split(" "));
			Map<String, Object> expected = new HashMap<>(defaults);
			// Example: "FLAVOUR_4_LOCKED" has the prefix "FLAVOUR", so unlock_flavors expects
			// false there while "FACES_4_LOCKED" keeps its starting value.
			expected.replaceAll((key, locked) -> categories.contains(key.split("_")[0]) ? Boolean.FALSE : locked);
			// The SKU is the failure message, so a mismatch names the button that caused it.
			assertEquals(sku, expected, prefs.getAll());
		}
	}
}
