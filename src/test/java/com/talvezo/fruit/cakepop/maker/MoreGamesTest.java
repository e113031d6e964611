/*
 * Taps More Games on the main menu and checks two effects: a FlurryAgent log line ending in "more
 * games", and a started activity that is a VIEW intent for the store's developer page with a
 * non-empty id. The menu must still be the current scene afterwards.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** More Games logs its event and opens the developer's store page. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {

	@Test
	public void moreGamesLogsAndOpensTheDevelopersStorePage() {
		GameDriver game = new GameDriver();
		game.waitSeconds(2.5);

		game.tap(180, 632);

		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.endsWith("more games")));
		// Robolectric returns null here when no activity was started, so the intent is
		// null-checked before it is read.
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri page = intent.getData();
		assertEquals("play.google.com", page.getHost());
		assertEquals("/store/apps/developer", page.getPath());
		assertTrue(page.getQueryParameter("id").length() > 0);
		assertSame(MainMenu.getInstance(), game.scene());
	}
}
