package com.talvezo.fruit.cakepop.maker;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the game and plays the script named by -Dscript, one step a line (wait
 * SECONDS, tap X Y, drag X1 Y1 X2 Y2 STEPS, show). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptRunner {

	@Test
	public void play() throws Exception {
		GameDriver game = new GameDriver();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] step = line.trim().split("\\s+");
			if (step[0].isEmpty() || step[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			switch (step[0]) {
			case "wait":
				game.waitSeconds(Double.parseDouble(step[1]));
				break;
			case "tap":
				game.tap(Float.parseFloat(step[1]), Float.parseFloat(step[2]));
				break;
			case "drag":
				game.drag(Float.parseFloat(step[1]), Float.parseFloat(step[2]), Float.parseFloat(step[3]),
						Float.parseFloat(step[4]), Integer.parseInt(step[5]));
				break;
			case "show":
				System.out.print(game.screen());
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
		}
		System.out.println("> (end)");
		System.out.print(game.screen());
	}
}
