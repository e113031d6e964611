/*
 * Runs GameActivity under Robolectric with the main looper's clock advanced only by waitSeconds.
 * Every tap, drag and press goes through touch, which sends each event to whichever window is on
 * top. Each gesture ends with one 17 ms frame so that the engine handles it. screen renders the
 * scene tree, dialogs, new toasts, started intents and playing music as text. find and findAll
 * locate sprites by their texture region's text.
 */
package com.talvezo.fruit.cakepop.maker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Locale;

import org.andengine.audio.music.Music;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the game as a device would: starts GameActivity through the manifest, lets the clock run,
 * touches the top window and describes what the screen shows.
 */
public class GameDriver {

	/**
	 * Kept so that tests can drive the activity's lifecycle, for example to pause and resume.
	 */
	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	/**
	 * Time of the last down, repeated in every move and up of the same gesture as Android expects.
	 */
	private long downTime;
	/**
	 * Number of toasts already reported, so that screen reports only newer ones.
	 */
	private int toastsShown;

	public GameDriver() {
		// Robolectric's MediaPlayer plays nothing it has not been told of; a device plays the
		// game's sounds.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// setup() takes the activity through create, start and resume, as a launch would.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Runs whatever the launch posted for the current time.
		waitSeconds(0);
	}

	public void waitSeconds(double seconds) {
		// Seconds are rounded to milliseconds: 0.017 becomes 17 ms, about one frame at 60 per
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	private void frame() {
		waitSeconds(0.017);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** A down, steps moves one frame apart along the line, and an up. */
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= steps; i++) {
			// Step i is i/steps of the way. For drag(98, 336, 240, 200, 10), step 1 is at (112.2,
			// 322.4) and step 10 at (240, 200).
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) {
			downTime = now;
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		// The event is recycled after dispatch, so handlers must not keep it.
		topWindow().dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * A showing dialog covers the activity, so it takes the touch, as on a device; only the latest
	 * dialog is checked.
	 */
	private View topWindow() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		return activity.getWindow().getDecorView();
	}

	public Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The scene, its child scenes, every visible entity, dialogs, toasts, intents and music. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Scene scene = scene();
		String indent = "";
		// Each child scene is indented one level deeper than its parent.
		while (scene != null) {
			out.append(indent).append(indent.isEmpty() ? "scene: " : "child scene: ")
					.append(scene.getClass().getSimpleName()).append('\n');
			describeChildren(scene, indent + "  ", out);
			scene = scene.getChildScene();
			indent += "  ";
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.append("dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
			}
		}
		// Only the latest text is shown, even if several toasts came since the last call.
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		// Reading the started intents consumes them, so each is reported once.
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append("intent: ").append(intent.getAction()).append(' ').append(intent.getData()).append('\n');
		}
		ResourceManager rm = ResourceManager.getInstance();
		for (Music music : new Music[] { rm.mainMenuBgMusic, rm.gamePlayMusic, rm.blending, rm.timer, rm.steam }) {
			if (music != null && music.isPlaying()) {
				out.append("music: ").append(music).append('\n');
			}
		}
		return out.toString();
	}

	private static void describeChildren(IEntity parent, String indent, StringBuilder out) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChildByIndex(i);
			// An invisible entity is skipped along with all its children.
			if (!child.isVisible()) {
				continue;
			}
			out.append(indent).append(name(child));
			if (child instanceof RectangularShape) {
				RectangularShape shape = (RectangularShape) child;
				// Corners are converted to scene coordinates, so nested entities show their
				// on-screen box as "[x,y wxh]".
				float[] topLeft = shape.convertLocalToSceneCoordinates(0, 0);
				float[] bottomRight = shape.convertLocalToSceneCoordinates(shape.getWidth(), shape.getHeight());
				out.append(String.format(Locale.ROOT, " [%.0f,%.0f %.0fx%.0f]", topLeft[0], topLeft[1],
						bottomRight[0] - topLeft[0], bottomRight[1] - topLeft[1]));
			}
			// Alpha is shown only when it is below 1.
			if (child.getAlpha() < 1) {
				out.append(String.format(Locale.ROOT, " alpha %.2f", child.getAlpha()));
			}
			out.append('\n');
			describeChildren(child, indent + "  ", out);
		}
	}

	private static String name(IEntity entity) {
		if (entity instanceof AnimatedSprite) {
			AnimatedSprite sprite = (AnimatedSprite) entity;
			// An animated sprite is named by its current tile's region, so that the frame shown
			// can be read.
			return "AnimatedSprite " + sprite.getTiledTextureRegion().getTextureRegion(sprite.getCurrentTileIndex());
		}
		if (entity instanceof Sprite) {
			return "Sprite " + ((Sprite) entity).getTextureRegion();
		}
		if (entity instanceof Rectangle) {
			return "Rectangle";
		}
		return entity.getClass().getSimpleName();
	}

	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
	}

	public void moveTo(float x, float y) {
		touch(MotionEvent.ACTION_MOVE, x, y);
		frame();
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Every sprite of the scene tree (child scenes too) showing the named image, in tree order. */
	public java.util.List<Sprite> findAll(String image) {
		java.util.List<Sprite> found = new java.util.ArrayList<>();
		for (Scene s = scene(); s != null; s = s.getChildScene()) {
			collect(s, image, found);
		}
		return found;
	}

	/** The first sprite showing the named image, or null. */
	public Sprite find(String image) {
		java.util.List<Sprite> found = findAll(image);
		return found.isEmpty() ? null : found.get(0);
	}

	private static void collect(IEntity parent, String image, java.util.List<Sprite> found) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			IEntity child = parent.getChildByIndex(i);
			// A sprite matches when its region's string form equals the name; every child is
			// searched further, matching or not.
			if (child instanceof Sprite && image.equals(String.valueOf(((Sprite) child).getTextureRegion()))) {
				found.add((Sprite) child);
			}
			collect(child, image, found);
		}
	}

	/** A tap with no frame after its up, so what the up started is seen before the next frame. */
	public void tapBeforeFrame(float x, float y) {
		// No frame follows the up.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Shows the scene with flavour 3 and stick 1 chosen, as the earlier screens would leave them. */
	public void showWithChoices(ManagedScene scene) {
		// Flavour 3 and stick 1 are set before showScene so that the scene loads with them.
		ResourceManager.getInstance().flavour = 3;
		ResourceManager.getInstance().stick = 1;
		SceneManager.getInstance().showScene(scene);
	}
}
