/*
 * Shows a solid color screen, starting white. Each single tap steps through white, red, green,
 * blue and yellow, then wraps to white. A Timer repaints the current color every second, starting
 * one second in. onCreate writes id 123 to the shared Globals flash-color slot, and onDestroy
 * resets it to -1. The dialog closes on a double tap or after Globals.getTimer() minutes through a
 * delayed Handler task.
 */
package com.sun.studios.gearfitflashlight.gear;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.phone.Globals;

import java.util.Timer;
import java.util.TimerTask;

public class GearLightColorDialog2 extends ScupDialog {



	private Timer mTimer;
	private int mColorID = 0;
	/**
	 * Taps walk this array by index. After yellow at index 4, the index wraps to 0, which is
	 * white.
	 */
	private final int[] color = { Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
	private int mCloseAfter = 1;
	
	public GearLightColorDialog2(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setBackEnabled(false);
		setBackPressedListener(new BackPressedListener() {
			
			@Override
			public void onBackPressed(ScupDialog target) {
				finish();
			}
		});
		Globals g = Globals.getInstance();
		g.setFlashColorDialogID(123);
		mCloseAfter = g.getTimer();
	

		mTimer = new Timer();
		// Only the 1000 ms period affects the task, which repaints mCurrentColor rather than a
		// passed color.
		changeColor(color[0], 1000);
		setGestureListener(new GestureListener() {

			// a single tap switches to the next color
			@Override
			public void onSingleTap(ScupDialog target, float x, float y) {
				// Taps and the timer share mCurrentColor through setDialogBackgroundColor, so the
				// next timer tick repaints the color just tapped.
				mColorID++;
				if (mColorID >= color.length) {
					mColorID = 0;
				}
				setDialogBackgroundColor(color[mColorID]);
			}

			@Override
			public void onDoubleTap(ScupDialog target, float x, float y) {
				finish();
	
			}
		});

		// The delay is the configured minutes in milliseconds. For example, 2 gives 120000 ms.
		// close automatically after the configured number of minutes
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				finishDialog();
			}
		}, mCloseAfter * 1000 * 60);
	}

	@Override
	protected void onResume() {
		Globals.getInstance().setFlashColorDialogID(123);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Clears the slot that GearLightColorDialog also writes with 123.
		Globals.getInstance().setFlashColorDialogID(-1);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

/**
 * Starts at white, matching color[0], so the first timer tick paints white before any tap.
 */
int mCurrentColor = Color.WHITE;
	public void setDialogBackgroundColor(final int color) {
		mCurrentColor = color;
		setBackgroundColor(color);
		update();
	}

	// periodically repaints the current color
	private void changeColor(final int colors, final int delay) {
		if (mTimer != null) {
			mTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {

					setDialogBackgroundColor(mCurrentColor);
					update();
				}
			}, 1000, delay);
		}

	}

	public void finishDialog() {
		finish();
	}
}
