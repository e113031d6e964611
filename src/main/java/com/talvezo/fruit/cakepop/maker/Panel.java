/*
 * Shows a finished cake pop on a SurfaceView that the player eats by tapping. b.png from external
 * storage is scaled to the camera size as the backdrop. a.png is painted once into the offscreen
 * bitmap result, and each tap outside the buttons erases an 80x80 bite from it. doDraw stacks the
 * backdrop, result and two button images. Either button posts a game-state reset and scene change
 * to the engine's update thread and a rating prompt to the UI thread, then dismisses the hosting
 * dialog.
 */
package com.talvezo.fruit.cakepop.maker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.talvezo.fruit.cakepop.maker.utility.Utility;

import org.andengine.ui.activity.BaseGameActivity;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {

	Bitmap MakeMore,Menu;
	int count=0;
	MediaPlayer EatSound;
	private ViewThread mThread;          // Thread to control the rendering
	BaseGameActivity gamePlay;
	private Canvas canvas;               // the canvas which will be changed
	private Bitmap mask;                 // the mask of the drawing
	int X = -100, Y = -100;              // the last known position of the touch
	Bitmap bgr,result;                   // the image to show (under the drawn canvas)
	private Paint p;                     // the paint used to draw the touch-feedback
	Paint paint;
	MediaPlayer ButtonSound;
	private Context contextt;
	Dialog mDialog;
	/**
	 * The dialog is kept so either button can dismiss it. The render thread is created here but
	 * only started in surfaceCreated.
	 */
	public Panel(BaseGameActivity context,Dialog mD) {

		super(context);
		gamePlay=context;
		mDialog=mD;
		getHolder().addCallback(this);
		mThread = new ViewThread(this);
		contextt=context;

		EatSound = MediaPlayer.create(context, R.raw.eat);

		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB_8888 makes the stored images decode with an alpha channel.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		bgr = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Fruit Cake Pop/b.png",options);
		MakeMore=BitmapFactory.decodeResource(getResources(), R.drawable.make_more);
		Menu=BitmapFactory.decodeResource(getResources(), R.drawable.main);
		// The backdrop is stretched to exactly the camera size, which is also the size of result,
		// so the two layers line up.
		bgr=Bitmap.createScaledBitmap(bgr,(int)ResourceManager.getInstance().cameraWidth,(int) ResourceManager.getInstance().cameraHeight, true);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);  
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));  
		paint.setColor(Color.TRANSPARENT);  
		paint.setAlpha(0);  
		canvas=new Canvas();
		Bitmap mainImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/Fruit Cake Pop/a.png",options);
		mask=BitmapFactory.decodeResource(getResources(), R.drawable.image2);
		// The bite shape is forced to 80x80 pixels whatever the resource size.
		mask=Bitmap.createScaledBitmap(mask, 80, 80, true);
		result = Bitmap.createBitmap((int) ResourceManager.getInstance().cameraWidth, (int) ResourceManager.getInstance().cameraHeight,  Bitmap.Config.ARGB_8888);  
		// Binding the canvas to result means every later draw through this field, including the
		// bites, changes result and not the screen.
		canvas.setBitmap(result);	
		p = new Paint();  
		p.setFilterBitmap(false);  
		// The cake image is copied unscaled at the origin. result starts transparent, so any area
		// it does not cover shows the backdrop.
		canvas.drawBitmap(mainImage, 0, 0,p);
		Toast.makeText(contextt, "Tap to Eat...", Toast.LENGTH_SHORT).show();
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) { 



	}
	// call when created
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Java Thread cannot be started twice, so a fresh ViewThread replaces the existing one
		// before it is started.
		if (!mThread.isAlive()) {
			mThread = new ViewThread(this);
			mThread.setRunning(true);
			mThread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread.isAlive()) {
			// Only the running flag is cleared; this method does not wait for the thread to end.
			mThread.setRunning(false);

		}
	}

	// The panel leaves the window only when its dialog is dismissed, so its player is freed then.
	@Override
	protected void onDetachedFromWindow() {
		EatSound.release();
		super.onDetachedFromWindow();
	}

	/**
	 * The parameter shadows the canvas field, so these draws go to the given target and not into
	 * result. The order sets the layering: backdrop, then the partly eaten image, then both
	 * buttons.
	 */
	public void doDraw(Canvas canvas) {

		canvas.drawBitmap(bgr, 0, 0, null);
		canvas.drawBitmap(result, 0, 0, null);
		canvas.drawBitmap(MakeMore,Utility.getInstance().getX(280,ResourceManager.getInstance().cameraWidth), Utility.getInstance().getY(25,ResourceManager.getInstance().cameraHeight), null);
		canvas.drawBitmap(Menu,Utility.getInstance().getX(-5,ResourceManager.getInstance().cameraWidth),Utility.getInstance().getY(10,ResourceManager.getInstance().cameraHeight), null);

	} 

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:

			// Make-more hit box: x runs from scaled 280 to scaled 330 plus the image width, and y
			// from scaled 30 to that plus the image height.
			if(ev.getX()>Utility.getInstance().getX(280,ResourceManager.getInstance().cameraWidth) && ev.getX()<Utility.getInstance().getX(330,ResourceManager.getInstance().cameraWidth)+MakeMore.getWidth() && ev.getY()>Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight)&& ev.getY()<Utility.getInstance().getY(30,ResourceManager.getInstance().cameraHeight)+MakeMore.getHeight())
			{

				// Shared scene state is changed on the engine's update thread and not on this UI
				// thread: topping lists and counters are cleared and a new flavour scene is shown.
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() 
				{
					@Override
					public void run() {			
						ResourceManager.getInstance().toppingsXPosition.clear();
						ResourceManager.getInstance().toppingsYPosition.clear();
						ResourceManager.getInstance().largeToppingsSprite.clear();
						ResourceManager.getInstance().largeToppings.clear();
						ResourceManager.getInstance().toppingIndex=0;
						ResourceManager.getInstance().bgs=0;
						ResourceManager.getInstance().largeCoatings=0;
						ResourceManager.getInstance().largeFaces=0;
						ResourceManager.getInstance().buttonSound.play();
						SceneManager.getInstance().showScene(new SelectFlavourScene());
					}	
				});
				
				ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						
					}
				});

				// The dismiss happens at once on this thread, while the posted runnables run later
				// on their own threads.
				mDialog.dismiss();
			}
			else if(ev.getX()>Utility.getInstance().getX(0,ResourceManager.getInstance().cameraWidth) && ev.getX()<Utility.getInstance().getX(0,ResourceManager.getInstance().cameraWidth)+Menu.getWidth() && ev.getY()>Utility.getInstance().getY(20,ResourceManager.getInstance().cameraHeight)&& ev.getY()<Utility.getInstance().getY(20,ResourceManager.getInstance().cameraHeight)+Menu.getHeight())
			{
			
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() 
					{
						@Override
						public void run() {
							ResourceManager.getInstance().toppingsXPosition.clear();
							ResourceManager.getInstance().toppingsYPosition.clear();
							ResourceManager.getInstance().largeToppingsSprite.clear();
							ResourceManager.getInstance().largeToppings.clear();
							ResourceManager.getInstance().toppingIndex=0;
							ResourceManager.getInstance().bgs=0;
							ResourceManager.getInstance().largeCoatings=0;
							ResourceManager.getInstance().largeFaces=0;
							ResourceManager.getInstance().buttonSound.play();

							// Unlike make-more, the menu path also pauses gameplay music, sets
							// mainMenuMusic true, unloads the eating resources and returns to the
							// shared menu instance.
							ResourceManager.getInstance().gamePlayMusic.pause();
							ResourceManager.getInstance().mainMenuMusic=true;
							ResourceManager.getInstance().unloadEatingResources();
							SceneManager.getInstance().showScene(MainMenu.getInstance());
						}	
					});
				
					ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
						
							Apptentive.getRatingModule().run(ResourceManager.getInstance().activity);
						}
					});

				mDialog.dismiss();

			}
			else
			{
				// Cut a bite out of the image at the touch point
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));  
				
				// DST_IN keeps result's pixels only where the mask is opaque, scaled by the mask's
				// alpha, and only inside the mask's square. Clear mask pixels therefore erase
				// result, and the backdrop shows through. The mask is centred on the tap: a tap at
				// (200, 300) draws it at (160, 260).
				canvas.drawBitmap(mask, ev.getX()-mask.getWidth()/2, ev.getY()-mask.getHeight()/2, p); 
				// Clearing the mode leaves p plain for later draws.
				p.setXfermode(null);
				
				try {
					// start() throws IllegalStateException when the player is in an invalid state.
					// It is caught here so the tap still completes.
					EatSound.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:

			X = (int) ev.getX();
			Y = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:

			X = (int) ev.getX();
			Y = (int) ev.getY();
			// A move updates the last position and requests a redraw; a down only records the
			// position.
			invalidate();
			break;

		default:
			break;
		}
		// Every event is consumed, so this view keeps receiving the full gesture.
		return true;
	}

	/**
	 * Scales x from a 480-wide design layout to the real display width; e.g. x=240 on a 1080-pixel
	 * display gives 50%, so 540.
	 */
	public int getX(float x) {
		float Width = 480;
		float myPercent = (x * 100 / Width);
		return (int) (((myPercent) / 100) * getScreenWidth());
	}

	private float getScreenWidth() {
		int Width = 0;
		Display getOrient = ((WindowManager) contextt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Width = getOrient.getWidth();
		return Width;
	}

	/**
	 * Applies the same scaling against an 800-high layout; e.g. y=200 on a 1920-pixel-high display
	 * gives 25%, so 480.
	 */
	public int getY(float y) {
		float Height = 800;
		float myPercent = (y * 100 / Height);
		return (int) (((myPercent) / 100) * getScreenHeight());
	}

	private float getScreenHeight() {
		int Height = 0;
		Display getOrient = ((WindowManager) contextt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Height = getOrient.getHeight();
		return Height;
	}
}
