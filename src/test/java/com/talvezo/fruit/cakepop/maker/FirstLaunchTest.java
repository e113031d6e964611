/*
 * Checks the lock flags that the application writes on first launch. A later run of the
 * application's onCreate must not overwrite flags already stored.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;

import com.talvezo.fruit.cakepop.maker.utility.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The default unlock state, written once. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	@Test
	public void firstLaunchLocksAllButTheFirstThreeOfEachCategory() {
		// Launching the game is enough to write the defaults.
		new GameDriver();
		Map<String, Boolean> expected = new HashMap<>();
		// Five categories of nine items plus six flavours give 51 keys, and only items 1 to 3 of
		// each start unlocked. Comparing the whole map also rules out any other stored key.
		for (String category : new String[] { "COATINGS", "FACES", "TOPPING", "CARTOON", "BACKGROUND" }) {
			for (int i = 1; i <= 9; i++) {
				expected.put(category + "_" + i + "_LOCKED", i > 3);
			}
		}
		for (int i = 1; i <= 6; i++) {
			expected.put("FLAVOUR_" + i + "_LOCKED", i > 3);
		}
		assertEquals(expected, SharedPrefManager.getSharedInstance().mPrefReader.getAll());
	}

	@Test
	public void laterLaunchLeavesStoredFlagsAlone() {
		// Flags stored with values unlike the defaults must keep those values when onCreate runs
		// again, while FLAVOUR_4 stays locked.
		SharedPrefManager.putBoolean("FACES_4_LOCKED", false);
		SharedPrefManager.putBoolean("COATINGS_2_LOCKED", true);
		SharedPrefManager.commit();

		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();

		assertFalse(SharedPrefManager.getBoolean("FACES_4_LOCKED", true));
		assertTrue(SharedPrefManager.getBoolean("COATINGS_2_LOCKED", false));
		assertTrue(SharedPrefManager.getBoolean("FLAVOUR_4_LOCKED", false));
	}
}
