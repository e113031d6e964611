/*
 * Groups game helpers that scale sizes and positions from a 480 by 800 reference layout to the
 * camera, and that build looping modifiers to slide, pulse, rock or spin entities. Other helpers
 * save a scene capture as a PNG, unlock items by clearing their locked flags in shared
 * preferences, and check for a connected network. The instance methods go through the single
 * instance from getInstance, while save and isConnectingToInternet are static. The unlock methods
 * need SharedPrefManager.init to have run.
 */
package com.talvezo.fruit.cakepop.maker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.talvezo.fruit.cakepop.maker.ResourceManager;

import java.io.File;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseCubicInOut;

public class Utility {

    private static final Utility INSTANCE = new Utility();

    public static Utility getInstance() {
        return INSTANCE;
    }

    /**
     * Scales a height from the 800-unit reference to cameraHeight. The first division is on ints,
     * so it truncates to a whole percent: h = 100 gives 10000 / 800 = 12, and with cameraHeight
     * 800 the result is 0.12 * 800 = 96, not 100.
     */
    public int getHeight(int h, float cameraHeight) {
        return (int) (((h * 100) / 800) / 100.0 * cameraHeight);
    }

    /**
     * Scales widths the same way against the 480-unit reference, with the same truncation: w = 100
     * gives 10000 / 480 = 20, so a 480-wide camera yields 96.
     */
    public int getWidth(int w, float CAMERA_WIDTH) {
        return (int) (((w * 100) / 480) / 100.0 * CAMERA_WIDTH);
    }

    /**
     * Float arithmetic here keeps the fraction: f = 100 gives 12.5, so with CAMERA_HEIGHT 800 the
     * result is exactly 100.
     */
    public float getY(float f, float CAMERA_HEIGHT) {
        return (float) (((100 * f) / 800) / 100.0 * CAMERA_HEIGHT);
    }

    /**
     * Float x scaling against the 480-unit reference, so f = 240 maps to half of CAMERA_WIDTH.
     */
    public float getX(float f, float CAMERA_WIDTH) {
        return (float) (((100 * f) / 480) / 100.0 * CAMERA_WIDTH);
    }

    /**
     * Rescales the sprite's current size in place, using the camera size held by ResourceManager
     * and the truncating int helpers. Calling it twice applies the scaling again.
     */
    public void setHeightAndWidth(Sprite sp) {
        sp.setHeight(getHeight((int) sp.getHeight(), ResourceManager.getInstance().cameraHeight));
        sp.setWidth(getWidth((int) sp.getWidth(), ResourceManager.getInstance().cameraWidth));
    }

    /**
     * Slides x from pFromX to pToX and back, spending speed seconds on each leg, and repeats that
     * round trip loop times. Both listeners are empty, so nothing reacts when a loop or the whole
     * modifier ends.
     */
    public LoopEntityModifier blenderModifier(float pFromX, float pToX, int loop, float speed) {
        LoopEntityModifier lEntityModifier = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {

					}
				}, loop, new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {

					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {

					}

				}, new SequenceEntityModifier(new MoveXModifier(speed, pFromX,
						pToX), new MoveXModifier(speed, pToX, pFromX)));
        return lEntityModifier;
    }

    /**
     * Pulses the scale from 1 down to 0.9 in half a second with cubic easing, then back to 1 with
     * a bounce. Each cycle lasts one second and repeats Integer.MAX_VALUE times.
     */
    public LoopEntityModifier zoomInOutModifier() {
        LoopEntityModifier lEntityModifier;
        lEntityModifier = new LoopEntityModifier(new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier,
                                          IEntity pItem) {

            }

            @Override
            public void onModifierFinished(
                    IModifier<IEntity> pEntityModifier, IEntity pEntity) {

            }
        }, Integer.MAX_VALUE,

				new LoopEntityModifier.ILoopEntityModifierListener() {

					@Override
					public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,
											  int pLoop, int pLoopCount) {

					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {

					}

				}, new SequenceEntityModifier(new ScaleModifier(0.5f, 1, 0.9f,
				EaseCubicInOut.getInstance()), new ScaleModifier(0.5f, 0.9f,
				1, EaseBounceOut.getInstance())));
        return lEntityModifier;

    }

    /**
     * Rocks an entity about its current rotation, and each of the four steps takes speed seconds.
     * With angle 10 the steps turn by +10, -10, -10 and +10, passing 10, 0 and -10 before
     * returning to 0. Each cycle therefore ends where it began, and the endless repeats never
     * drift.
     */
    public LoopEntityModifier rotateModifier(float speed, float angle) {
        LoopEntityModifier lEntityModifier = new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {

					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier, IEntity pEntity) {

					}
				}, Integer.MAX_VALUE,

				new LoopEntityModifier.ILoopEntityModifierListener() {

					@Override
					public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,
											  int pLoop, int pLoopCount) {

					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier, int pLoop,
							int pLoopCount) {

					}

				}, new SequenceEntityModifier(new RotationByModifier(speed,
				angle), new RotationByModifier(speed, -angle),
				new RotationByModifier(speed, -angle), new RotationByModifier(
				speed, angle)

		));
        return lEntityModifier;

    }

    /**
     * Turns the entity through a full 360 degrees per loop, taking speed seconds for each turn,
     * for loop turns. Because the rotation is relative, it finishes at its starting orientation.
     */
    public LoopEntityModifier rotationModifier(float speed, int loop) {
        LoopEntityModifier lEntityModifier;
        lEntityModifier = new LoopEntityModifier(new IEntityModifier.IEntityModifierListener() {

            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier,
                                          IEntity pItem) {

            }

            @Override
            public void onModifierFinished(
                    IModifier<IEntity> pEntityModifier, IEntity pEntity) {
            }
        }, loop, new LoopEntityModifier.ILoopEntityModifierListener() {

            @Override
            public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,
                                      int pLoop, int pLoopCount) {

            }

            @Override
            public void onLoopFinished(LoopModifier<IEntity> pLoopModifier,
                                       int pLoop, int pLoopCount) {

            }

        }, new SequenceEntityModifier(new RotationByModifier(speed, 360)));
        return lEntityModifier;
    }

    /**
     * Captures a viewWidth by viewHeight area into fName.png in a fixed folder on external
     * storage. The ScreenCapture entity has to be in the scene to grab a drawn frame. The
     * CaptureCallback detaches it afterwards and forwards the result to pCuListener on the UI
     * thread.
     */
    public static void save(Scene pScene, final BaseGameActivity pContext, int viewWidth, int viewHeight,
			ScreenCapture.IScreenCaptureCallback pCuListener, String fName) {

        ScreenCapture mScreenCapture = new ScreenCapture();
        pScene.attachChild(mScreenCapture);

        // Creates the folder and any missing parents before the capture writes into it.
        File ad = new File(Environment.getExternalStorageDirectory() + "/Fruit Cake Pop/");
        if (!ad.exists()) {
            ad.mkdirs();
        }

        // For fName "pop1" the target is pop1.png inside the folder created above.
        String fileName = Environment.getExternalStorageDirectory()
                + "/Fruit Cake Pop/" + fName + ".png";

        mScreenCapture.capture(viewWidth, viewHeight, fileName,
                new CaptureCallback(pContext, pCuListener, pScene, mScreenCapture));

    }


    /**
     * Clears the locked flags for faces 4 through 9 and commits them. The values go through
     * SharedPrefManager's shared editor, so any other edits pending on it are written too.
     */
    public void buyFaces() {
        SharedPrefManager.putBoolean("FACES_4_LOCKED", false);
        SharedPrefManager.putBoolean("FACES_5_LOCKED", false);
        SharedPrefManager.putBoolean("FACES_6_LOCKED", false);
        SharedPrefManager.putBoolean("FACES_7_LOCKED", false);
        SharedPrefManager.putBoolean("FACES_8_LOCKED", false);
        SharedPrefManager.putBoolean("FACES_9_LOCKED", false);
        SharedPrefManager.commit();
    }

    /**
     * Uses the same pattern for coatings 4 through 9.
     */
    public void buyCoatings() {
        SharedPrefManager.putBoolean("COATINGS_4_LOCKED", false);
        SharedPrefManager.putBoolean("COATINGS_5_LOCKED", false);
        SharedPrefManager.putBoolean("COATINGS_6_LOCKED", false);
        SharedPrefManager.putBoolean("COATINGS_7_LOCKED", false);
        SharedPrefManager.putBoolean("COATINGS_8_LOCKED", false);
        SharedPrefManager.putBoolean("COATINGS_9_LOCKED", false);
        SharedPrefManager.commit();
    }

    /**
     * The key prefix here is the singular TOPPING, so code that reads these flags must use the
     * same spelling.
     */
    public void buyToppings() {
        SharedPrefManager.putBoolean("TOPPING_4_LOCKED", false);
        SharedPrefManager.putBoolean("TOPPING_5_LOCKED", false);
        SharedPrefManager.putBoolean("TOPPING_6_LOCKED", false);
        SharedPrefManager.putBoolean("TOPPING_7_LOCKED", false);
        SharedPrefManager.putBoolean("TOPPING_8_LOCKED", false);
        SharedPrefManager.putBoolean("TOPPING_9_LOCKED", false);
        SharedPrefManager.commit();
    }

    /**
     * Flavours clear only slots 4 to 6, which is three keys.
     */
    public void buyFlavours() {
        SharedPrefManager.putBoolean("FLAVOUR_4_LOCKED", false);
        SharedPrefManager.putBoolean("FLAVOUR_5_LOCKED", false);
        SharedPrefManager.putBoolean("FLAVOUR_6_LOCKED", false);
        SharedPrefManager.commit();
    }

    public void buyCartoons() {
        SharedPrefManager.putBoolean("CARTOON_4_LOCKED", false);
        SharedPrefManager.putBoolean("CARTOON_5_LOCKED", false);
        SharedPrefManager.putBoolean("CARTOON_6_LOCKED", false);
        SharedPrefManager.putBoolean("CARTOON_7_LOCKED", false);
        SharedPrefManager.putBoolean("CARTOON_8_LOCKED", false);
        SharedPrefManager.putBoolean("CARTOON_9_LOCKED", false);
        SharedPrefManager.commit();
    }

    public void buyBackgrounds() {
        SharedPrefManager.putBoolean("BACKGROUND_4_LOCKED", false);
        SharedPrefManager.putBoolean("BACKGROUND_5_LOCKED", false);
        SharedPrefManager.putBoolean("BACKGROUND_6_LOCKED", false);
        SharedPrefManager.putBoolean("BACKGROUND_7_LOCKED", false);
        SharedPrefManager.putBoolean("BACKGROUND_8_LOCKED", false);
        SharedPrefManager.putBoolean("BACKGROUND_9_LOCKED", false);
        SharedPrefManager.commit();
    }

    /**
     * Runs every category unlock in turn, which means six separate commits, one per category.
     */
    public void buyAll() {
        Utility.getInstance().buyCoatings();
        Utility.getInstance().buyFaces();
        Utility.getInstance().buyToppings();
        Utility.getInstance().buyFlavours();
        Utility.getInstance().buyCartoons();
        Utility.getInstance().buyBackgrounds();
    }

    /**
     * Returns true as soon as any network listed by ConnectivityManager is in the CONNECTED state.
     * It returns false when the service or its list is missing, or when nothing is connected. This
     * checks the link state only and not whether the internet can actually be reached.
     */
    public static boolean isConnectingToInternet(Context appContext) {
        ConnectivityManager connectivity = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;

    }
}
