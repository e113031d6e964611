/*
 * Keeps one shared set of AndEngine textures, music and sounds that the game's scenes draw from.
 * Scenes call the public load and unload pairs, and each pair hands off to a private method
 * through getInstance. Every loader reads engine and context, so setup has to run first. Selection
 * fields such as bgs, flavour, cartoon, largeCoatings and largeFaces choose which asset files some
 * loaders open, so set them before calling the matching load method. Unloading frees a pack or
 * atlas from hardware and nulls its reference, but the region libraries built from it stay
 * assigned.
 */
package com.talvezo.fruit.cakepop.maker;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.talvezo.fruit.cakepop.maker.inapp.IabHelper;
import com.tls.dynamicads.TenlogixAds;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class ResourceManager {

    /**
     * bgs is added to the topping-scene background path, so bgs 2 loads gfx/ToppingScene/bg/2.png.
     * flavour names the pouring layer pack, so flavour 3 opens gfx/PouringScene/Layer/3.xml.
     */
    public int bgs, stick, toppings, flavour, adons, shape;

    final int RC_REQUEST = 10005;

    /**
     * Created eagerly when the class loads. Together with the private constructor, this makes
     * every getInstance call return this same object.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();

    // resources variables
    public Engine engine;
    /**
     * The activity that setup stores is the one passed to each ad call in callAds.
     */
    public GameActivity activity;
    /**
     * Every loader takes its assets from this context, so it must be set through setup before any
     * load call.
     */
    public Context context;
    public IabHelper mHelper;
    /**
     * The camera size is only stored here, for scenes to read.
     */
    public float cameraWidth;
    public float cameraHeight;


    /**
     * These three atlas and region pairs are created fresh each time loadToppingTextures runs, and
     * they are freed by unloadToppingTextures.
     */
    public BitmapTextureAtlas bgTextureAtlas;
    public ITextureRegion bgTextureRegion;
    public BitmapTextureAtlas wallpaperTextureAtlas;
    public ITextureRegion wallpaperTextureRegion;
    public BitmapTextureAtlas cartoonTextureAtlas;
    public ITextureRegion cartoonTextureRegion;

    /**
     * Despite the name, this library is filled by loadMainMenuTextures from mainmenu.xml. The
     * splash pack only supplies mloaderAnimationTiledTextureRegion.
     */
    public TexturePackTextureRegionLibrary mSplashTexturePackTextureRegionLibrary;
    /**
     * A tiled region built by getTiled from the splash pack, with tile index equal to region ID.
     */
    public ITiledTextureRegion mloaderAnimationTiledTextureRegion;
    public TexturePack splashLoader;

    /**
     * Each library and pack pair below is set by a load method and freed by the matching unload.
     * Only the pack field is nulled on unload.
     */
    public TexturePackTextureRegionLibrary mSelectionTextureRegionLibrary;
    public TexturePack selectionTexture;

    public TexturePackTextureRegionLibrary mFruitsTextureRegionLibrary;
    public TexturePack fruitsTexture;

    public TexturePackTextureRegionLibrary mStickTextureRegionLibrary;
    public TexturePack stickTexture;

    public TexturePackTextureRegionLibrary mToppingTextureRegionLibrary;
    public TexturePack toppingTexture;

    public TexturePackTextureRegionLibrary largeToppingsTextureRegionLibrary;
    public TexturePack largeToppingsTexture;

    public TexturePackTextureRegionLibrary mDialogTextureRegionLibrary;
    public TexturePack dialogTexture;

    public TexturePackTextureRegionLibrary mFridgeTextureRegionLibrary;
    public TexturePack fridgeTexture;

    /**
     * Door animation frames from freezedmirror.xml, as a tiled region made by getTiled.
     */
    public ITiledTextureRegion mDoorAnimationTextureRegionLibrary;
    public TexturePack doorAnimationTexture;
    /**
     * No method here sets these slush fields.
     */
    public ITiledTextureRegion mSlushAnimationTextureRegionLibrary;
    public TexturePack slushAnimationTexture;

    public TexturePackTextureRegionLibrary mSlushTextureRegionLibrary;
    public TexturePack slushTexture;

    public TexturePackTextureRegionLibrary mEatingTextureRegionLibrary;
    public TexturePack eatingTexture;

    /**
     * The pouring-scene library, set by loadPouringTextures.
     */
    public TexturePackTextureRegionLibrary mPouringTexturePackTextureRegionLibrary;
    public TexturePack pouringTexture;

    /**
     * A tiled region over the layer pack that loadPouringTextures picks by flavour.
     */
    public ITiledTextureRegion mLayersTexturePackTextureRegionLibrary;
    public TexturePack layerTexture;

    /**
     * The lid and reversed-lid packs become separate tiled regions, one for each direction of the
     * animation.
     */
    public ITiledTextureRegion mLidTexturePackTextureRegionLibrary;
    public TexturePack lidTexture;

    public ITiledTextureRegion mLidReverseTexturePackTextureRegionLibrary;
    public TexturePack lidReverseTexture;

    public ITiledTextureRegion mLiquidDroppingAnimationTextureRegionLibrary;
    public ITiledTextureRegion mLiquidDroppingEndingAnimationTextureRegionLibrary;
    public TexturePack liquidDroppingAnimationTexture;
    public TexturePack liquidDroppingEndingAnimationTexture;

    public TexturePackTextureRegionLibrary mStoreTextureRegionLibrary;
    public TexturePack storeTexture;

    /**
     * Declared as TiledTextureRegion, not the interface, because getTiled returns the concrete
     * type.
     */
    public TiledTextureRegion mSmokeTexturePackTextureRegionLibrary;
    public TexturePack smokeTexture;

    public TiledTextureRegion mSmoke2TexturePackTextureRegionLibrary;
    public TexturePack smoke2Texture;

    public TexturePackTextureRegionLibrary mIngredientsTexturePackTextureRegionLibrary;

    public TexturePack ingredientsTexture;

    public TexturePackTextureRegionLibrary mTankTextureRegionLibrary;

    public TexturePack tankTexture;

    public TexturePackTextureRegionLibrary mSmallCoatingsTextureRegionLibrary;

    public TexturePack smallCoatingsTexture;

    public TexturePackTextureRegionLibrary mSmallFacesTextureRegionLibrary;

    public TexturePack smallFacesTexture;

    public TexturePackTextureRegionLibrary mSmallBuddiesTextureRegionLibrary;

    public TexturePack smallBuddiesTexture;

    public TexturePackTextureRegionLibrary mSmallToppingsTextureRegionLibrary;

    public TexturePack smallToppingsTexture;

    public TexturePackTextureRegionLibrary mSmallBgsTextureRegionLibrary;

    public TexturePack smallBgsTexture;

    /**
     * Built from largeCoatings inside loadToppingTextures, and freed with the topping scene.
     */
    public BitmapTextureAtlas largeCoatingsTextureAtlas;

    /**
     * No method here sets the handle animation fields.
     */
    public ITiledTextureRegion mHandleForwardAnimationTextureRegionLibrary;
    public TexturePack handleForwardAnimationTexture;
    public ITiledTextureRegion mHandleReverseAnimationTextureRegionLibrary;
    public TexturePack handleReverseAnimationTexture;

    public TexturePackTextureRegionLibrary mShapesTextureRegionLibrary;
    public TexturePack shapesTexture;

    public TexturePackTextureRegionLibrary mFillingTextureRegionLibrary;
    public TexturePack fillingTexture;

    /**
     * Its region is built from largeFaces. largeCoatingsTextureRegion shares this declaration line
     * but belongs to largeCoatingsTextureAtlas.
     */
    public BitmapTextureAtlas largeFacesTextureAtlas;
    public ITextureRegion largeFacesTextureRegion;
    public ITextureRegion largeCoatingsTextureRegion;

    /**
     * Default cartoon index, so until it changes loadToppingTextures opens
     * gfx/ToppingScene/largeCartoons/1.png.
     */
    public int cartoon = 1;

    // sounds variables
    public Vibrator v;
    /**
     * Tracks loaded as Music go through the engine's music manager. The short cues below are Sound
     * objects from the sound manager.
     */
    public Music mainMenuBgMusic;
    public Music gamePlayMusic;
    public Music blending;
    public Music timer;
    public Music steam;
    public Sound buttonSound;
    public Sound openDoor;
    public Sound closeDoor;
    public Sound positive;
    public Sound negative;

    /**
     * These flags get their starting values in the constructor: mainMenuMusic is true and the
     * other three are false. Nothing here changes them afterwards.
     */
    public boolean mainMenuMusic;
    public boolean timerMusic;
    public boolean blendingMusic;
    public boolean steamMusic;


    /**
     * Starts at zero. No method here changes it.
     */
    public int mainMenuAdCounter = 0;
    public boolean leadBoltAdd = false;
    public int largeCoatings = 0;
    /**
     * The literal 00 is Java octal for zero. The value is joined into the large-face path, so the
     * default loads largeFaces/0.png, and a null value would produce the file name null.png.
     */
    public Integer largeFaces = 00;
    /**
     * A list of chosen large toppings held for the scenes. It starts empty.
     */
    public ArrayList<Integer> largeToppings = new ArrayList<>();
    /**
     * These three lists have package-private access, so only classes in this package can reach
     * them.
     */
    ArrayList<Sprite> largeToppingsSprite = new ArrayList<>();
    ArrayList<Float> toppingsXPosition = new ArrayList<>();
    ArrayList<Float> toppingsYPosition = new ArrayList<>();

    public int toppingIndex;

    /**
     * Private, so INSTANCE is the only object. It sets the starting music flags.
     */
    private ResourceManager() {
        // Singleton Class
        mainMenuMusic = true;
        timerMusic = false;
        blendingMusic = false;
        steamMusic = false;
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must be called before any load method or loadMusicAndSounds. Each of them dereferences
     * engine and context, and before setup those are null and would throw NullPointerException.
     */
    public void setup(final Engine pEngine, final Context pContext, final float pCameraWidth, final float pCameraHeight, GameActivity _activity) {
        this.engine = pEngine;
        this.context = pContext;
        this.cameraWidth = pCameraWidth;
        this.cameraHeight = pCameraHeight;
        this.activity = _activity;
    }

    /**
     * Loads the splash loader pack and then the main menu pack. unloadSplashResources frees only
     * the splash pack, so the main menu pack stays loaded.
     */
    public void loadSplashResources() {
        getInstance().loadSplashTextures();
        getInstance().loadMainMenuTextures();
    }

    /**
     * Each public wrapper calls the private loader through getInstance, which is this same
     * singleton object.
     */
    public void loadFruitsResources() {
        getInstance().loadFruitsTextures();
    }

    public void loadStickResources() {
        getInstance().loadStickTextures();
    }

    public void loadStoreResources() {
        getInstance().loadStoreTextures();
    }

    public void loadSelectionResources() {
        getInstance().loadSelectionTextures();
    }

    /**
     * Loads only toppingscene.xml and the topping-scene atlases. The large toppings pack has its
     * own loader, loadLargeToppingResources.
     */
    public void loadToppingResources() {
        getInstance().loadToppingTextures();
    }

    public void loadDialogResources() {
        getInstance().loadDialogTextures();
    }

    public void loadsmallCoatingsResources() {
        getInstance().loadsmallCoatingsTextures();
    }

    public void loadsmallFacesResources() {
        getInstance().loadsmallFacesTextures();
    }

    public void loadsmallBuddiesResources() {
        getInstance().loadsmallBuddiesTextures();
    }

    public void loadsmallToppingsResources() {
        getInstance().loadsmallToppingsTextures();
    }

    public void loadsmallBgsResources() {
        getInstance().loadsmallBgsTextures();
    }

    public void loadLargeToppingsResources() {
        getInstance().loadLargeToppingsTextures();
    }

    public void loadEatingResources() {
        getInstance().loadEatingTextures();
    }

    /**
     * The unload wrappers free only what their loaders created. Calling one before its load is
     * harmless, because each target is null-checked.
     */
    public void unloadStoreResources() {
        getInstance().unloadStoreTextures();
    }

    public void unloadSplashResources() {
        getInstance().unloadSplashTextures();
    }

    public void unloadSelectionResources() {
        getInstance().unloadSelectionTextures();
    }

    public void unloadFruitsResources() {
        getInstance().unloadFruitsTextures();
    }

    public void unloadStickResources() {
        getInstance().unloadStickTextures();
    }

    /**
     * Frees the topping scene together with the separately loaded large toppings pack, so one call
     * undoes both loadToppingResources and loadLargeToppingsResources.
     */
    public void unloadToppingResources() {
        getInstance().unloadToppingTextures();
        getInstance().unloadLargeToppingTextures();
    }

    public void unloadDialogResources() {
        getInstance().unloadDialogTextures();
    }

    public void unloadsmallCoatingResources() {
        getInstance().unloadSmallCoatingsTextures();
    }

    public void unloadsmallFacesResources() {
        getInstance().unloadSmallFacesTextures();
    }

    public void unloadsmallToppingsResources() {
        getInstance().unloadsmallToppingsTextures();
    }

    public void unloadsmallBgsResources() {
        getInstance().unloadsmallBgsTextures();
    }

    public void unloadEatingResources() {
        getInstance().unloadEatingTextures();
    }

    public void unloadsmallBuddiesResources() {
        getInstance().unloadsmallBuddiesTextures();
    }

    public void loadFridgeResources() {
        getInstance().loadFridgeTextures();
    }

    public void unloadFridgeResources() {
        getInstance().unloadFridgeTextures();
    }

    /**
     * Loads two packs from gfx/FridgeScene/ in separate try blocks, so a parse failure in one
     * still lets the other load. When a parse fails, that pack's field and region keep their
     * earlier values, which may be null.
     */
    private void loadFridgeTextures() {
        try {
            fridgeTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/FridgeScene/").loadFromAsset(context.getAssets(), "fridgescene.xml");
            fridgeTexture.loadTexture();
            mFridgeTextureRegionLibrary = fridgeTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
        try {
            doorAnimationTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/FridgeScene/").loadFromAsset(context.getAssets(), "freezedmirror.xml");
            doorAnimationTexture.loadTexture();
            // The door animation becomes a tiled region whose tile index equals region ID.
            mDoorAnimationTextureRegionLibrary = getTiled(doorAnimationTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * A pack is unloaded and nulled only when its texture is on hardware. A pack that exists but
     * is not loaded keeps its reference.
     */
    private void unloadFridgeTextures() {
        if (fridgeTexture != null) {
            if (fridgeTexture.getTexture().isLoadedToHardware()) {
                fridgeTexture.getTexture().unload();
                fridgeTexture = null;
            }
        }
        if (doorAnimationTexture != null) {
            if (doorAnimationTexture.getTexture().isLoadedToHardware()) {
                doorAnimationTexture.getTexture().unload();
                doorAnimationTexture = null;
            }
        }
    }

    /**
     * The method name is spelled as it stands. Callers must use this exact spelling.
     */
    public void loadPouringRsources() {
        getInstance().loadPouringTextures();
    }

    public void unloadPouringResources() {
        getInstance().unloadPouringTextures();
    }

    /**
     * Loads six packs, each in its own try block, so one failed parse does not stop the rest. The
     * five after pouring.xml become tiled animations through getTiled.
     */
    private void loadPouringTextures() {
        try {
            pouringTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/").loadFromAsset(context.getAssets(), "pouring.xml");
            pouringTexture.loadTexture();
            mPouringTexturePackTextureRegionLibrary = pouringTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

        try {
            // The file name comes from flavour, so flavour must match an XML file in
            // gfx/PouringScene/Layer/. With flavour 0 this opens 0.xml.
            layerTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/Layer/").loadFromAsset(context.getAssets(), flavour + ".xml");
            layerTexture.loadTexture();
            mLayersTexturePackTextureRegionLibrary = getTiled(layerTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

        try {
            lidTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/").loadFromAsset(context.getAssets(), "lid.xml");
            lidTexture.loadTexture();
            mLidTexturePackTextureRegionLibrary = getTiled(lidTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

        try {
            lidReverseTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/").loadFromAsset(context.getAssets(), "lidR.xml");
            lidReverseTexture.loadTexture();
            mLidReverseTexturePackTextureRegionLibrary = getTiled(lidReverseTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

        try {
            smokeTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/").loadFromAsset(context.getAssets(), "smoke.xml");
            smokeTexture.loadTexture();
            mSmokeTexturePackTextureRegionLibrary = getTiled(smokeTexture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

        try {
            smoke2Texture = new TexturePackLoader(engine.getTextureManager(), "gfx/PouringScene/").loadFromAsset(context.getAssets(), "smoke2.xml");
            smoke2Texture.loadTexture();
            mSmoke2TexturePackTextureRegionLibrary = getTiled(smoke2Texture);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Frees all six pouring packs in the order they were loaded, applying the same hardware check
     * to each.
     */
    private void unloadPouringTextures() {
        if (pouringTexture != null) {
            if (pouringTexture.getTexture().isLoadedToHardware()) {
                pouringTexture.getTexture().unload();
                pouringTexture = null;
            }
        }
        if (layerTexture != null) {
            if (layerTexture.getTexture().isLoadedToHardware()) {
                layerTexture.getTexture().unload();
                layerTexture = null;
            }
        }
        if (lidTexture != null) {
            if (lidTexture.getTexture().isLoadedToHardware()) {
                lidTexture.getTexture().unload();
                lidTexture = null;
            }
        }
        if (lidReverseTexture != null) {
            if (lidReverseTexture.getTexture().isLoadedToHardware()) {
                lidReverseTexture.getTexture().unload();
                lidReverseTexture = null;
            }
        }
        if (smokeTexture != null) {
            if (smokeTexture.getTexture().isLoadedToHardware()) {
                smokeTexture.getTexture().unload();
                smokeTexture = null;
            }
        }
        if (smoke2Texture != null) {
            if (smoke2Texture.getTexture().isLoadedToHardware()) {
                smoke2Texture.getTexture().unload();
                smoke2Texture = null;
            }
        }
    }

    public void loadIngredientsRsources() {
        getInstance().loadIngredientsTextures();
    }

    public void unloadIngredientsResources() {
        getInstance().unloadIngredientsTextures();
    }

    /**
     * A single pack for the ingredients scene, loaded from gfx/IngredientsScene/.
     */
    private void loadIngredientsTextures() {
        try {
            ingredientsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/IngredientsScene/").loadFromAsset(context.getAssets(), "ingredients.xml");
            ingredientsTexture.loadTexture();
            mIngredientsTexturePackTextureRegionLibrary = ingredientsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field only after a successful hardware unload, so a second call finds null and
     * does nothing.
     */
    private void unloadIngredientsTextures() {
        if (ingredientsTexture != null) {
            if (ingredientsTexture.getTexture().isLoadedToHardware()) {
                ingredientsTexture.getTexture().unload();
                ingredientsTexture = null;
            }
        }
    }

    private void unloadsmallToppingsTextures() {
        if (smallToppingsTexture != null) {
            if (smallToppingsTexture.getTexture().isLoadedToHardware()) {
                smallToppingsTexture.getTexture().unload();
                smallToppingsTexture = null;
            }
        }
    }

    private void unloadsmallBgsTextures() {
        if (smallBgsTexture != null) {
            if (smallBgsTexture.getTexture().isLoadedToHardware()) {
                smallBgsTexture.getTexture().unload();
                smallBgsTexture = null;
            }
        }
    }

    /**
     * Frees only the splash loader pack. mainMenuTexture, loaded by the same splash call, stays in
     * memory.
     */
    private void unloadSplashTextures() {
        if (splashLoader != null) {
            if (splashLoader.getTexture().isLoadedToHardware()) {
                splashLoader.getTexture().unload();
                splashLoader = null;
            }
        }
    }

    private void unloadSelectionTextures() {
        if (selectionTexture != null) {
            if (selectionTexture.getTexture().isLoadedToHardware()) {
                selectionTexture.getTexture().unload();
                selectionTexture = null;
            }
        }
    }

    private void unloadFruitsTextures() {
        if (fruitsTexture != null) {
            if (fruitsTexture.getTexture().isLoadedToHardware()) {
                fruitsTexture.getTexture().unload();
                fruitsTexture = null;
            }
        }
    }

    private void unloadStickTextures() {
        if (stickTexture != null) {
            if (stickTexture.getTexture().isLoadedToHardware()) {
                stickTexture.getTexture().unload();
                stickTexture = null;
            }
        }

    }

    /**
     * Besides the topping pack, this frees the bg, wallpaper, cartoon, large-coatings and
     * large-faces atlases that loadToppingTextures creates.
     */
    private void unloadToppingTextures() {
        // The topping pack goes through getTexture() like the other packs. The atlases below are
        // checked and unloaded directly, because a BitmapTextureAtlas is itself the texture.
        if (toppingTexture != null) {
            if (toppingTexture.getTexture().isLoadedToHardware()) {
                toppingTexture.getTexture().unload();
                toppingTexture = null;
            }
        }

        // Without this unload, each call to loadToppingTextures would leave another background
        // atlas on hardware.
        if (bgTextureAtlas != null) {
            if (bgTextureAtlas.isLoadedToHardware()) {
                bgTextureAtlas.unload();
                bgTextureAtlas = null;
            }
        }
        if (wallpaperTextureAtlas != null) {
            if (wallpaperTextureAtlas.isLoadedToHardware()) {
                wallpaperTextureAtlas.unload();
                wallpaperTextureAtlas = null;
            }
        }
        if (cartoonTextureAtlas != null) {
            if (cartoonTextureAtlas.isLoadedToHardware()) {
                cartoonTextureAtlas.unload();
                cartoonTextureAtlas = null;
            }
        }
        if (largeCoatingsTextureAtlas != null) {
            if (largeCoatingsTextureAtlas.isLoadedToHardware()) {
                largeCoatingsTextureAtlas.unload();
                largeCoatingsTextureAtlas = null;
            }
        }
        if (largeFacesTextureAtlas != null) {
            if (largeFacesTextureAtlas.isLoadedToHardware()) {
                largeFacesTextureAtlas.unload();
                largeFacesTextureAtlas = null;
            }
        }
    }

    private void unloadDialogTextures() {
        if (dialogTexture != null) {
            if (dialogTexture.getTexture().isLoadedToHardware()) {
                dialogTexture.getTexture().unload();
                dialogTexture = null;
            }
        }
    }

    private void unloadEatingTextures() {
        if (eatingTexture != null) {
            if (eatingTexture.getTexture().isLoadedToHardware()) {
                eatingTexture.getTexture().unload();
                eatingTexture = null;
            }
        }
    }

    private void unloadSmallCoatingsTextures() {
        if (smallCoatingsTexture != null) {
            if (smallCoatingsTexture.getTexture().isLoadedToHardware()) {
                smallCoatingsTexture.getTexture().unload();
                smallCoatingsTexture = null;
            }
        }
    }

    private void unloadSmallFacesTextures() {
        if (smallFacesTexture != null) {
            if (smallFacesTexture.getTexture().isLoadedToHardware()) {
                smallFacesTexture.getTexture().unload();
                smallFacesTexture = null;
            }
        }
    }

    private void unloadsmallBuddiesTextures() {
        if (smallBuddiesTexture != null) {
            if (smallBuddiesTexture.getTexture().isLoadedToHardware()) {
                smallBuddiesTexture.getTexture().unload();
                smallBuddiesTexture = null;
            }
        }
    }

    /**
     * Called from unloadToppingResources right after unloadToppingTextures, so the large toppings
     * pack is freed with the topping scene.
     */
    private void unloadLargeToppingTextures() {
        if (largeToppingsTexture != null) {
            if (largeToppingsTexture.getTexture().isLoadedToHardware()) {
                largeToppingsTexture.getTexture().unload();
                largeToppingsTexture = null;
            }
        }
    }

    private void unloadStoreTextures() {
        if (storeTexture != null) {
            if (storeTexture.getTexture().isLoadedToHardware()) {
                storeTexture.getTexture().unload();
                storeTexture = null;
            }
        }
    }


    /**
     * Builds the loading animation as a tiled region from every frame in splashloading.xml.
     */
    private void loadSplashTextures() {
        try {
            splashLoader = new TexturePackLoader(engine.getTextureManager(), "gfx/SplashScene/").loadFromAsset(context.getAssets(), "splashloading.xml");
            splashLoader.loadTexture();
            mloaderAnimationTiledTextureRegion = getTiled(splashLoader);
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared here among the methods, but it is a normal instance field of the singleton.
     */
    public TexturePack mainMenuTexture;

    /**
     * Stores its library in mSplashTexturePackTextureRegionLibrary, so the main menu regions are
     * read through that field.
     */
    private void loadMainMenuTextures() {
        try {
            mainMenuTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/MainMenuScene/").loadFromAsset(context.getAssets(), "mainmenu.xml");
            mainMenuTexture.loadTexture();
            mSplashTexturePackTextureRegionLibrary = mainMenuTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The selection, fruits and sticks packs all load from gfx/ItemsSelection/, and each has its
     * own unload method.
     */
    private void loadSelectionTextures() {
        try {
            selectionTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ItemsSelection/").loadFromAsset(context.getAssets(), "itemselection.xml");
            selectionTexture.loadTexture();
            mSelectionTextureRegionLibrary = selectionTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadFruitsTextures() {
        try {
            fruitsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ItemsSelection/").loadFromAsset(context.getAssets(), "fruits.xml");
            fruitsTexture.loadTexture();
            mFruitsTextureRegionLibrary = fruitsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadStickTextures() {
        try {
            stickTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ItemsSelection/").loadFromAsset(context.getAssets(), "sticks.xml");
            stickTexture.loadTexture();
            mStickTextureRegionLibrary = stickTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, unlike the other texture loaders. Callers can reload the topping scene directly
     * after changing bgs, cartoon, largeCoatings or largeFaces; the textures loaded before are
     * freed first.
     */
    public void loadToppingTextures() {
        // Freeing first means a second call to this method replaces the earlier atlases instead of
        // leaving them on hardware. It also frees toppingTexture, which is loaded again just
        // below.
        unloadToppingTextures();
        try {
            toppingTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ToppingScene/").loadFromAsset(context.getAssets(), "toppingscene.xml");
            toppingTexture.loadTexture();
            mToppingTextureRegionLibrary = toppingTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }


        // Each atlas is created, given one image at the origin (0, 0), and then uploaded with
        // load(). The image has to fit within the atlas width and height.
        bgTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 480, 800, TextureOptions.BILINEAR);
        // With bgs 4, this reads gfx/ToppingScene/bg/4.png. These atlases sit outside the try
        // block, so a failed topping pack parse does not stop them.
        bgTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTextureAtlas, context.getAssets(), "gfx/ToppingScene/bg/" + bgs + ".png", 0, 0);
        bgTextureAtlas.load();

        wallpaperTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 186, 162, TextureOptions.BILINEAR);
        wallpaperTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(wallpaperTextureAtlas, context.getAssets(), "gfx/ToppingScene/wallpaper.png", 0, 0);
        wallpaperTextureAtlas.load();

        cartoonTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 450, 593, TextureOptions.BILINEAR);
        cartoonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(cartoonTextureAtlas, context.getAssets(), "gfx/ToppingScene/largeCartoons/" + cartoon + ".png", 0, 0);
        cartoonTextureAtlas.load();

        largeCoatingsTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 224, 233, TextureOptions.BILINEAR);
        // With the default largeCoatings of 0, this reads gfx/ToppingScene/largeCoatings/0.png.
        largeCoatingsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(largeCoatingsTextureAtlas, context.getAssets(), "gfx/ToppingScene/largeCoatings/" + largeCoatings + ".png", 0, 0);
        largeCoatingsTextureAtlas.load();

        largeFacesTextureAtlas = new BitmapTextureAtlas(engine.getTextureManager(), 210, 238, TextureOptions.BILINEAR);
        // largeFaces is an Integer, and string concatenation turns it into its decimal text.
        largeFacesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(largeFacesTextureAtlas, context.getAssets(), "gfx/ToppingScene/largeFaces/" + largeFaces + ".png", 0, 0);
        largeFacesTextureAtlas.load();

    }

    private void loadDialogTextures() {
        try {
            dialogTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "dialog.xml");
            dialogTexture.loadTexture();
            mDialogTextureRegionLibrary = dialogTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded apart from the topping scene but freed along with it by unloadToppingResources.
     */
    private void loadLargeToppingsTextures() {
        try {
            largeToppingsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ToppingScene/").loadFromAsset(context.getAssets(), "largeToppings.xml");
            largeToppingsTexture.loadTexture();
            largeToppingsTextureRegionLibrary = largeToppingsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The five small packs below all load from gfx/Dialog/, and each one is freed by its own
     * unload method.
     */
    private void loadsmallCoatingsTextures() {
        try {
            smallCoatingsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "smallCoatings.xml");
            smallCoatingsTexture.loadTexture();
            mSmallCoatingsTextureRegionLibrary = smallCoatingsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadsmallFacesTextures() {
        try {
            smallFacesTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "smallFaces.xml");
            smallFacesTexture.loadTexture();
            mSmallFacesTextureRegionLibrary = smallFacesTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadsmallBuddiesTextures() {
        try {
            smallBuddiesTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "smallbuddies.xml");
            smallBuddiesTexture.loadTexture();
            mSmallBuddiesTextureRegionLibrary = smallBuddiesTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadsmallToppingsTextures() {
        try {
            smallToppingsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "smalltoppings.xml");
            smallToppingsTexture.loadTexture();
            mSmallToppingsTextureRegionLibrary = smallToppingsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    private void loadsmallBgsTextures() {
        try {
            smallBgsTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/Dialog/").loadFromAsset(context.getAssets(), "smallbgs.xml");
            smallBgsTexture.loadTexture();
            mSmallBgsTextureRegionLibrary = smallBgsTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The eating pack comes from the gfx/ToppingScene/ folder, but it is loaded and freed on its
     * own.
     */
    private void loadEatingTextures() {
        try {
            eatingTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/ToppingScene/").loadFromAsset(context.getAssets(), "eat.xml");
            eatingTexture.loadTexture();
            mEatingTextureRegionLibrary = eatingTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded and freed through loadStoreResources and unloadStoreResources.
     */
    private void loadStoreTextures() {
        try {
            storeTexture = new TexturePackLoader(engine.getTextureManager(), "gfx/StoreScene/").loadFromAsset(context.getAssets(), "store.xml");
            storeTexture.loadTexture();
            mStoreTextureRegionLibrary = storeTexture.getTexturePackTextureRegionLibrary();
        } catch (TexturePackParseException e) {
            e.printStackTrace();
        }
    }

    // Builds a tiled region from all regions of a texture pack, in ID order
    public TiledTextureRegion getTiled(TexturePack mTexturePack) {

        TexturePackTextureRegionLibrary packer = mTexturePack.getTexturePackTextureRegionLibrary();

        // The array is sized by the number of ID mappings, and slot i is filled with the region
        // whose ID is i. This relies on IDs running from 0 to n-1 with no gaps: a pack with IDs 0,
        // 1, 2, 3 gives four tiles, and tile 2 is region 2.
        TexturePackerTextureRegion[] regions = new TexturePackerTextureRegion[packer.getIDMapping().size()];
        for (int i = 0; i < packer.getIDMapping().size(); i++) {
            regions[i] = packer.get(i);
        }

        // Every tile shares the pack's single texture, so unloading that texture affects the tiled
        // region as well.
        TiledTextureRegion texture = new TiledTextureRegion(mTexturePack.getTexture(), regions);
        return texture;
    }

    /**
     * Each clip is created only while its field is null, so repeated calls do not recreate loaded
     * clips. A load that throws IllegalStateException or IOException is silently skipped and
     * leaves the field null, so a later call retries it.
     */
    public void loadMusicAndSounds() {
        // Both factories add this base path to the names below, so "mainmenu.ogg" is read from
        // mfx/mainmenu.ogg. It is set before any create call.
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
        if (mainMenuBgMusic == null) {
            try {
                mainMenuBgMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "mainmenu.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }

        if (gamePlayMusic == null) {
            try {
                gamePlayMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "gameplay.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (blending == null) {
            try {
                blending = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "blend.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (timer == null) {
            try {
                timer = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "timer.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        // The click goes through the sound manager as a Sound. The steam clip after it is loaded
        // as Music.
        if (buttonSound == null) {
            try {
                buttonSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "click.ogg");
            } catch (final IllegalStateException e1) {

            } catch (final IOException e2) {
            }
        }
        if (steam == null) {
            try {
                steam = MusicFactory.createMusicFromAsset(engine.getMusicManager(), context, "steam.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (openDoor == null) {
            try {
                openDoor = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "openDoor.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (closeDoor == null) {
            try {
                closeDoor = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "closeDoor.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (positive == null) {
            try {
                positive = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "positive.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
        if (negative == null) {
            try {
                negative = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, "negative.ogg");
            } catch (final IllegalStateException e1) {
            } catch (final IOException e2) {
            }
        }
    }

    /**
     * Sends one placement name to three ad requests in order: interstitial, dialog ad, then offer.
     * Each request uses the activity saved by setup, so it must run after setup. The log line is
     * written at error level on every call.
     */
    public void callAds(String placement) {
        Log.e("AngelFairyDressup", "Ads called !");
        TenlogixAds.getInterestitial(placement, getInstance().activity);
        TenlogixAds.getDialogAd(placement, getInstance().activity);
        TenlogixAds.getOffer(placement, getInstance().activity);
    }
}
