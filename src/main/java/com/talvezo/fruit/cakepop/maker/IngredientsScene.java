/*
 * Builds and runs a singleton scene where ingredient shelves are used one at a time in a fixed
 * chain, each fading in its own bowl sprite on a table. After the last bowl, a draggable mixer
 * fades the bowls out and a mixture sprite in. onLoadScene creates every sprite, and the add
 * helpers place each shelf from the position of a shelf built earlier, so their call order
 * matters. Each shelf's finished move registers the next shelf's touch area in the order milk,
 * flour, egg, oil, honey, butter, salt, sugar, and the sugar step attaches the mixer. The mixer's
 * handler shares the alpha fields and the completed flag across its move and release branches, and
 * completion attaches the forward button that leads to the pouring scene.
 */
package com.talvezo.fruit.cakepop.maker;

import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class IngredientsScene extends ManagedScene 
{
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static final IngredientsScene INSTANCE = new IngredientsScene();
	/**
	 * Shelf sprites are the touch sources attached to the scene; each matching bowl sprite is a
	 * child of bowlTable that starts fully transparent and is faded in once its shelf has been
	 * used.
	 */
	private Sprite milkShelf,forward,back,flourShelf,flourBowl,eggBowl,eggShelf,sugarShelf,sugarBowl,
	saltBowl,saltShelf,butterBowl,butterShelf,mixer,honeyShelf,honeyBowl,oilBowl,oilShelf,bowlTable,
	flavour,mixture,bgSprite,milkBowl;
	/**
	 * Scene-space position of the latest mixer touch, overwritten at the start of every mixer
	 * event before it is read.
	 */
	float[] coordinates;
	/**
	 * Set only when the mixture reaches full alpha; after that, releasing the mixer no longer
	 * registers it again.
	 */
	boolean completed=false;
	/**
	 * Alpha pair stepped by 0.002 per in-bowl mixer move: alphaIncrement drives the mixture and
	 * alphaDecrement the nine sprites beneath it, so the two stay close to summing to 1. Starting
	 * from 0 and 1, about 500 such move events are needed to finish.
	 */
	float alphaDecrement=1.0f;
	float alphaIncrement=0.0f;
	int mixerCounter=0;
	public static IngredientsScene getInstance()
	{
		return INSTANCE;
	}
	/**
	 * Binding on action down and move keeps sending a drag's later events to the touch area that
	 * received the down event, even after the finger slides off it; the mixer drag and the
	 * shelves, which react to move events, depend on this.
	 */
	public IngredientsScene()
	{
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
	}
	@Override
	public Scene onLoadingScreenLoadAndShown() 
	{
		
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() 
	{
		
	}

	@Override
	public void onLoadScene() 
	{
		// Every texture region lookup below needs these resources loaded first; onUnloadScene
		// releases them again.
		ResourceManager.getInstance().loadIngredientsRsources();
		bgSprite=new Sprite(0, 0, ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(13),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(bgSprite);
		bowlTable=new Sprite(Utility.getInstance().getX(40, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(410, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().
				mIngredientsTexturePackTextureRegionLibrary.get(14), ResourceManager.getInstance().engine.
				getVertexBufferObjectManager())
		{
			
		};
		Utility.getInstance().setHeightAndWidth(bowlTable);
		// The texture region index follows the chosen flavour: for flavour 2 this sprite uses
		// region 1 and the mixture uses region 7, so the two indices always differ by 6.
		flavour=new Sprite(Utility.getInstance().getX(100, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(170, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance()
				.mIngredientsTexturePackTextureRegionLibrary.get(ResourceManager.getInstance().flavour-1),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(flavour);
		// flavour is the first child of bowlTable (index 0), so the mixer fades it out together
		// with the bowls.
		bowlTable.attachChild(flavour);
		mixture=new Sprite(Utility.getInstance().getX(30, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(50, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance()
				.mIngredientsTexturePackTextureRegionLibrary.get(ResourceManager.getInstance().flavour+5),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(mixture);
		// The mixture starts transparent and is not attached here; the mixer's onAttached adds it
		// to bowlTable later.
		mixture.setAlpha(0.0f);
		// Dragging the mixer over the bowl fades the ingredients out and the mixture in
		mixer=new Sprite(Utility.getInstance().getX(100, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(450, ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(32),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached()
			{
				// Attaching the mixture here makes it the tenth child of bowlTable (index 9),
				// after flavour, milkBowl and the seven bowls from the add helpers; the alpha code
				// below depends on that index.
				bowlTable.attachChild(mixture);
				registerTouchArea(this);
				super.onAttached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Touch coordinates arrive in the mixer's local space; converting them to the
				// scene gives the point the mixer is re-centred on.
				coordinates=this.convertLocalToSceneCoordinates(pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					// Centres the mixer under the finger: a touch at (200, 300) on a 60 by 80
					// mixer places its top-left at (170, 260).
					this.setPosition(coordinates[0]-(this.getWidth()/2), coordinates[1]-(this.getHeight()/2));
					// Tests the mixer's top-left corner against the table area, limited to the top
					// three quarters of its height. With bowlTable at (40, 410) and size 300 by
					// 200, accepted positions run from x 40 to 340 and y 410 to 560.
					if(this.getX()<bowlTable.getX()||this.getY()<bowlTable.getY()||
							this.getX()>bowlTable.getX()+bowlTable.getWidth()||this.getY()>
							bowlTable.getY()+((bowlTable.getHeight()*3)/4))
					{
						// Leaving the area pauses the blending sound, clears the blendingMusic
						// flag, unregisters the mixer's touch area and calls cancel on v.
						ResourceManager.getInstance().blending.pause();
						ResourceManager.getInstance().blendingMusic=false;
						unregisterTouchArea(mixer);
						ResourceManager.getInstance().v.cancel();						
					}
					else
					{
						// Inside the area, every move event calls play and sets looping again, and
						// raises the blendingMusic flag.
						ResourceManager.getInstance().blending.play();
						ResourceManager.getInstance().blending.setLooping(true);
						ResourceManager.getInstance().blendingMusic=true;
						// Progress grows only with the number of in-bowl move events, not with
						// elapsed time.
						alphaIncrement+=0.002f;
						alphaDecrement-=0.002f;
						// Index 9 is the mixture, which fades in; indices 0 to 8 are flavour,
						// milkBowl and the seven bowls from the add helpers, which fade out in
						// step.
						bowlTable.getChildByIndex(9).setAlpha(alphaIncrement);
						bowlTable.getChildByIndex(1).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(2).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(3).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(4).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(5).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(6).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(7).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(8).setAlpha(alphaDecrement);
						bowlTable.getChildByIndex(0).setAlpha(alphaDecrement);
						// Repeatedly adding 0.002 in float can end slightly off 1 and 0, so
						// completion sets both values exactly before applying them to all ten
						// children.
						if(alphaIncrement>=1)
						{
							ResourceManager.getInstance().blending.pause();
							ResourceManager.getInstance().blendingMusic=false;
							completed=true;
							ResourceManager.getInstance().v.cancel();
							unregisterTouchArea(mixer);
							alphaIncrement=1;
							alphaDecrement=0;
							bowlTable.getChildByIndex(9).setAlpha(alphaIncrement);
							bowlTable.getChildByIndex(1).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(2).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(3).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(4).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(5).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(6).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(7).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(8).setAlpha(alphaDecrement);
							bowlTable.getChildByIndex(0).setAlpha(alphaDecrement);
							// The mixer is hidden rather than detached; the hasParent check keeps
							// forward from being attached a second time.
							mixer.setVisible(false);
							if(!forward.hasParent())
								IngredientsScene.this.attachChild(forward);
						}
						// Passes Integer.MAX_VALUE to v on every in-bowl move; the cancel calls on
						// leaving the area and on release pair with it.
						ResourceManager.getInstance().v.vibrate(2147483647L);
					}
				}
				// Release is handled whether or not the finger is inside the table area.
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					// After completion the mixer stays unregistered and silent. Otherwise
					// releasing registers it again, once, so the user can resume mixing.
					if(!completed)
					{
						ResourceManager.getInstance().blending.pause();
						ResourceManager.getInstance().blendingMusic=false;
						unregisterTouchArea(this);
						registerTouchArea(this);
					}
					// cancel on v runs on every release, completed or not.
					ResourceManager.getInstance().v.cancel();
				}
					
				// Returning true consumes every event the mixer receives.
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(mixer);
		// First link of the chain and the only shelf that registers its touch area in onAttached,
		// so it is the only shelf usable when the scene first appears.
		milkShelf=new Sprite(Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(29),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onAttached() 
			{
				registerTouchArea(milkShelf);
				milkShelf.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(milkShelf);
				milkShelf.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Any move event, not a drop on the bowl, starts the animation. The target is
				// milkBowl's x plus half its width and the vertical middle of bowlTable: with
				// milkBowl at x 40 and width 100 and bowlTable at y 410 with height 200, the shelf
				// moves to (90, 510).
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					milkShelf.registerEntityModifier(new MoveModifier(0.7f, milkShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							milkShelf.getY(),bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					// The 0.9 second fade starts together with the 0.7 second move, so it outlasts
					// the move by 0.2 seconds; unregistering the touch area blocks new touches on
					// the shelf.
					milkShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(milkShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						IEntity pItem) 
						{
					// The follow-up is deferred to the update thread. It fades milkBowl in over
					// 0.5 seconds and gives the turn to flourShelf by registering its touch area
					// and its zoom modifier.
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							milkBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							flourShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
							registerTouchArea(flourShelf);
						}
					});
						}
			}));
				}
				// Returning false leaves the event unconsumed, as every shelf handler does.
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(milkShelf);
		// milkBowl sits at (40, 40) in bowlTable's local space, unlike the other bowls at (70,
		// 60), and becomes child index 1.
		milkBowl=new Sprite(Utility.getInstance().getX(40, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(40, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().
				mIngredientsTexturePackTextureRegionLibrary.get(22), ResourceManager.getInstance().engine.
				getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(milkBowl);
		milkBowl.setAlpha(0.0f);
		bowlTable.attachChild(milkBowl);
		// Each helper places its shelf from the position of a shelf built before it and appends
		// its bowl to bowlTable, so this order fixes both the layout and bowl indices 2 to 8
		// (flour, egg, oil, honey, butter, salt, sugar).
		addFlour();
		addEgg();
		addOil();
		addHoney();
		addButter();
		addSalt();
		addSugar();
		// Releasing back shows a newly created SelectFlavourScene each time.
		back=new Sprite(Utility.getInstance().getX(0, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(350, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().
				mIngredientsTexturePackTextureRegionLibrary.get(12), ResourceManager.getInstance().engine.
				getVertexBufferObjectManager())
		{
			@Override
			public void onAttached() 
			{
				registerTouchArea(back);
				back.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(back);
				back.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					SceneManager.getInstance().showScene(new SelectFlavourScene());
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(back);
		// forward is built now but only attached when mixing completes; releasing it plays the
		// button sound and shows a newly created PouringScene.
		forward=new Sprite(Utility.getInstance().getX(370, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(350, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().
				mIngredientsTexturePackTextureRegionLibrary.get(31), ResourceManager.getInstance().engine.
				getVertexBufferObjectManager())
		{
			@Override
			public void onAttached() 
			{
				registerTouchArea(forward);
				forward.registerEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onAttached();
			}
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(forward);
				forward.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					ResourceManager.getInstance().buttonSound.play();
					SceneManager.getInstance().showScene(new PouringScene());
				}
				return true;
			}
		};
		Utility.getInstance().setHeightAndWidth(forward);
		// Attach order is draw order: the background first, then the table with its bowls, then
		// the shelves and back. Attaching milkShelf and back runs their onAttached, which
		// registers their touch areas.
		attachChild(bgSprite);
		attachChild(bowlTable);
		attachChild(sugarShelf);
		attachChild(honeyShelf);
		attachChild(butterShelf);
		attachChild(saltShelf);
		attachChild(milkShelf);
		attachChild(flourShelf);
		attachChild(eggShelf);
		attachChild(oilShelf);
		attachChild(back);

	}
	/**
	 * Last link of the chain: its touch area is registered when the salt step finishes. Unlike the
	 * other links, its finish listener runs without runOnUpdateThread, and it attaches the mixer
	 * only once sugarBowl's 0.5 second fade has finished.
	 */
	private void addSugar() 
	{
		// Placed to the right of saltShelf, so addSalt must run first. With saltShelf at x 300 and
		// width 60 and a scaled gap of 20, sugarShelf starts at x 380.
		float x=this.saltShelf.getX()+this.saltShelf.getWidth()+
				Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(230, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(24);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		sugarShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				// Shelves other than milk register nothing in onAttached; their touch areas are
				// only registered by the previous shelf's finished move.
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					sugarShelf.registerEntityModifier(new MoveModifier(0.7f, sugarShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							sugarShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					sugarShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(sugarShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier,
						IEntity pItem) 
						{
					sugarBowl.registerEntityModifier(new AlphaModifier(0.5f, 
							0.0f, 1.0f,new IEntityModifier.IEntityModifierListener(){

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// The hasParent check ensures a repeated finish cannot attach
									// the mixer a second time.
									if(!mixer.hasParent())
										IngredientsScene.this.attachChild(mixer);
								}}));
						}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(sugarShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(15);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		// The helper-made bowls all share local position (70, 60) on bowlTable, so they stack on
		// top of each other, later bowls over earlier ones.
		sugarBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(sugarBowl);
		sugarBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 8, the last one before the mixture.
		bowlTable.attachChild(sugarBowl);
	}
	/**
	 * Placed to the right of butterShelf, so addButter must run first. Its finished move fades
	 * saltBowl in and hands the turn to sugarShelf.
	 */
	private void addSalt() 
	{
		float x=this.butterShelf.getX()+this.butterShelf.getWidth()+
				Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(220, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(28);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		saltShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					saltShelf.registerEntityModifier(new MoveModifier(0.7f, saltShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							saltShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					saltShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(saltShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							saltBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							// Registering sugarShelf's touch area here is the only point at which
							// the sugar step becomes touchable.
							registerTouchArea(sugarShelf);
							sugarShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(saltShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(16);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		saltBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(saltBowl);
		saltBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 7.
		bowlTable.attachChild(saltBowl);
		
	}
	/**
	 * Placed to the right of honeyShelf with a scaled gap of 25 instead of 20, so addHoney must
	 * run first. Its finished move fades butterBowl in and hands the turn to saltShelf.
	 */
	private void addButter() 
	{
		float x=this.honeyShelf.getX()+this.honeyShelf.getWidth()+
				Utility.getInstance().getX(25, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(230, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(30);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		butterShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					butterShelf.registerEntityModifier(new MoveModifier(0.7f, butterShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							butterShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					butterShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(butterShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							butterBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							registerTouchArea(saltShelf);
							saltShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(butterShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(17);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		butterBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(butterBowl);
		butterBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 6.
		bowlTable.attachChild(butterBowl);
		
	}
	/**
	 * Unlike the other helpers, honeyShelf gets a fixed position at scaled (40, 200) instead of
	 * following another shelf, and butter, salt and sugar are laid out to its right. Its finished
	 * move fades honeyBowl in and hands the turn to butterShelf.
	 */
	private void addHoney() 
	{
		honeyShelf=new Sprite(Utility.getInstance().getX(40, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(200, ResourceManager.getInstance().cameraHeight), 
				ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(26),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					honeyShelf.registerEntityModifier(new MoveModifier(0.7f, honeyShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							honeyShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					honeyShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(honeyShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							honeyBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							registerTouchArea(butterShelf);
							butterShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(honeyShelf);
		honeyBowl=new Sprite(Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth), 
				Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight), ResourceManager.getInstance().
				mIngredientsTexturePackTextureRegionLibrary.get(18), ResourceManager.getInstance().engine.
				getVertexBufferObjectManager());
		Utility.getInstance().setHeightAndWidth(honeyBowl);
		honeyBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 5.
		bowlTable.attachChild(honeyBowl);
	}
	/**
	 * Placed to the right of eggShelf, so addEgg must run first. Its finished move fades oilBowl
	 * in and hands the turn to honeyShelf.
	 */
	private void addOil() 
	{
		float x=this.eggShelf.getX()+this.eggShelf.getWidth()+
				Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(50, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(25);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		oilShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					oilShelf.registerEntityModifier(new MoveModifier(0.7f, oilShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							oilShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					oilShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(oilShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							oilBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							registerTouchArea(honeyShelf);
							honeyShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(oilShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(19);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		oilBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(oilBowl);
		oilBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 4.
		bowlTable.attachChild(oilBowl);
		
	}
	/**
	 * Placed to the right of flourShelf, so addFlour must run first. Its finished move fades
	 * eggBowl in and hands the turn to oilShelf.
	 */
	private void addEgg() 
	{
		float x=this.flourShelf.getX()+this.flourShelf.getWidth()+
				Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(80, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(27);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		eggShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					eggShelf.registerEntityModifier(new MoveModifier(0.7f, eggShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							eggShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					eggShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(eggShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							eggBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							registerTouchArea(oilShelf);
							oilShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(eggShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(20);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		eggBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(eggBowl);
		eggBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 3.
		bowlTable.attachChild(eggBowl);
		
	}
	/**
	 * Placed to the right of milkShelf, whose size must already be set. Its finished move fades
	 * flourBowl in and hands the turn to eggShelf.
	 */
	private void addFlour()
	{
		float x=this.milkShelf.getX()+this.milkShelf.getWidth()+
				Utility.getInstance().getX(20, ResourceManager.getInstance().cameraWidth);
		float y=Utility.getInstance().getY(30, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mIShelf=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(23);
		VertexBufferObjectManager vboManager=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		flourShelf=new Sprite(x, y, mIShelf, vboManager)
		{
			@Override
			public void onDetached() 
			{
				unregisterTouchArea(this);
				this.unregisterEntityModifier(Utility.getInstance().zoomInOutModifier());
				super.onDetached();
			}
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
				{
					flourShelf.registerEntityModifier(new MoveModifier(0.7f, flourShelf.getX(), 
							milkBowl.getX()+(milkBowl.getWidth()/2), 
							flourShelf.getY(), bowlTable.getY()+(bowlTable.getHeight()/2), 
							new IEntityModifier.IEntityModifierListener() 
					{			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					
					flourShelf.registerEntityModifier(new AlphaModifier(0.9f, 1.0f, 0.0f));
					unregisterTouchArea(flourShelf);
					ResourceManager.getInstance().buttonSound.play();
				}
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					ResourceManager.getInstance().activity.runOnUpdateThread(new Runnable()
					{
						@Override
						public void run()
						{
							flourBowl.registerEntityModifier(new AlphaModifier(0.5f, 
									0.0f, 1.0f));
							registerTouchArea(eggShelf);
							eggShelf.registerEntityModifier(Utility.getInstance().
									zoomInOutModifier());
						}
					});
				}
			}));
				}
				return false;
			}
		};
		Utility.getInstance().setHeightAndWidth(flourShelf);
		float x1=Utility.getInstance().getX(70, ResourceManager.getInstance().cameraWidth);
		float y1=Utility.getInstance().getY(60, ResourceManager.getInstance().cameraHeight);
		TexturePackerTextureRegion mITB=ResourceManager.getInstance().mIngredientsTexturePackTextureRegionLibrary.get(21);
		VertexBufferObjectManager vboManagerB=ResourceManager.getInstance().engine.getVertexBufferObjectManager();
		flourBowl=new Sprite(x1, y1, mITB, vboManagerB);
		Utility.getInstance().setHeightAndWidth(flourBowl);
		flourBowl.setAlpha(0.0f);
		// Becomes bowlTable child index 2, right after milkBowl.
		bowlTable.attachChild(flourBowl);
		
	}
	@Override
	public void onShowScene() 
	{
		
	}

	@Override
	public void onHideScene() 
	{
		
	}

	@Override
	public void onUnloadScene() 
	{
		// Releases what loadIngredientsRsources loaded at the start of onLoadScene.
		ResourceManager.getInstance().unloadIngredientsResources();
	}
}
