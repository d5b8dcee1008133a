/*
 * Flashes between two colors from preferences until closed. onCreate writes id 123 to the Globals
 * flash-color slot, which GearLightColorDialog2 also uses, and reads the auto-close minutes. A
 * Timer then swaps colors every 200 ms, starting after 100 ms, with no swap limit. It closes on a
 * double tap or when the delayed Handler task fires. Both paths cancel the timer, and onDestroy
 * resets the slot to -1.
 */
package com.sun.studios.gearfitflashlight.gear;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.phone.Globals;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class GearLightColorDialog extends ScupDialog {
	private SharedPreferences mPreferences;
	private Timer mTimer;
	/**
	 * Always overwritten in onCreate by Globals.getTimer() before the close delay is computed.
	 */
	private int mCloseAfter = 1;
	private int mColorID = 0;
	private final int[] color = { Color.RED, Color.WHITE };
	private Context mContext;

	public GearLightColorDialog(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setBackEnabled(false);
		Globals g = Globals.getInstance();
		g.setFlashColorDialogID(123);
		// This must be read before the Handler delay is computed below; a value of 0 posts the
		// close with no delay.
		mCloseAfter = g.getTimer();
		if (g != null) {
			mPreferences = mContext.getSharedPreferences("Gear Fit Light Pre",
					Context.MODE_PRIVATE);

			color[0] = mPreferences.getInt("Color1", Color.RED);
			color[1] = mPreferences.getInt("Color2", Color.WHITE);
		}

		mTimer = new Timer();
		// The swap period is 200 ms. A Timer created after this call would leave changeColor with
		// mTimer null, so nothing would be scheduled.
		changeColor(color, 200);
		setGestureListener(new GestureListener() {

			@Override
			public void onSingleTap(ScupDialog target, float x, float y) {
			}

			@Override
			public void onDoubleTap(ScupDialog target, float x, float y) {
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				finish();
			}
		});

		Log.d("Hoa", "close after");
		// The Handler is bound to the looper of the thread running onCreate. With getTimer()
		// returning 5, the close fires after 5 * 1000 * 60 = 300000 ms.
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
		// Clears the slot that both color dialogs write with 123.
		Globals.getInstance().setFlashColorDialogID(-1);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	public void setDialogBackgroundColor(final int color) {
		setBackgroundColor(color);
		update();
	}

	/**
	 * Runs on the Timer thread. mColorID wraps at colors.length, so two colors alternate 1, 0, 1,
	 * … starting with colors[1].
	 */
	private void changeColor(final int[] colors, final int delay) {
		if (mTimer != null) {
			mTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					mColorID++;
					if (mColorID >= colors.length) {
						mColorID = 0;
					}
					setDialogBackgroundColor(colors[mColorID]);
				}
			}, 100, delay);
		}

	}

	public void finishDialog() {
		finish();
	}
}
