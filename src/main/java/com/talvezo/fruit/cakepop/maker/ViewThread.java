package com.talvezo.fruit.cakepop.maker;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Panel's drawing thread: while running it has the panel draw each frame on its surface.
 */
public class ViewThread extends Thread {

	private final Panel mPanel;
	private final SurfaceHolder mHolder;
	private volatile boolean mRun = false;

	public ViewThread(Panel panel) {
		mPanel = panel;
		mHolder = panel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		while (mRun) {
			Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (mHolder) {
						mPanel.doDraw(canvas);
					}
				} finally {
					mHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
