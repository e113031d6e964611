/*
 * Shows a full-screen, translucent, non-cancellable dialog with no title bar, whose whole content
 * is a Panel built from the game activity and this dialog.
 */
package com.talvezo.fruit.cakepop.maker;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.ui.activity.BaseGameActivity;

public class EatingDialog extends Dialog {

	public EatingDialog(BaseGameActivity activity) {
		
		super(activity,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(new Panel(activity, this));
		setCancelable(false);
		
	}



}
