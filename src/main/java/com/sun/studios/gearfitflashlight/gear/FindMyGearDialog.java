/*
 * Shows a flashing, vibrating alert screen. On creation it registers id 12344 in Globals and reads
 * two colors from the "Gear Fit Light Pre" preferences. After one second a Timer swaps the
 * background between those colors every 200 ms. After more than 50 swaps the timer cancels itself
 * and closes the dialog. A double tap stops it early, back is disabled, and onDestroy resets the
 * Globals id to -1.
 */
package com.sun.studios.gearfitflashlight.gear;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.phone.Globals;

import java.util.Timer;
import java.util.TimerTask;

public class FindMyGearDialog extends ScupDialog {
	private SharedPreferences mPreferences;

	private Timer mTimer;
	private int mColorID = 0;
	/**
	 * These defaults hold only until onCreate overwrites both entries from the preferences keys
	 * "Color1" and "Color2".
	 */
	private final int[] color = { Color.RED, Color.WHITE };
	/**
	 * Counts color swaps on the Timer thread; the 51st swap ends the flashing, at 1000 + 50 × 200
	 * = 11000 ms after creation.
	 */
	int mCount = 0;
	private final Context mContext;

	public FindMyGearDialog(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	protected void onCreate() {
		super.onCreate();
		setBackEnabled(false);
		Globals g = Globals.getInstance();
		g.setFindGearID(12344);
		if (g != null) {
			mPreferences = mContext.getSharedPreferences("Gear Fit Light Pre",
					Context.MODE_PRIVATE);

			color[0] = mPreferences.getInt("Color1", Color.RED);
			color[1] = mPreferences.getInt("Color2", Color.WHITE);
		}

		mTimer = new Timer();
		// mTimer must be created first, because changeColor schedules nothing while mTimer is
		// null.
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

	}

	@Override
	protected void onResume() {
		Globals.getInstance().setFindGearID(12344);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The value -1 marks that no find dialog is showing; onCreate and onResume set the id back
		// to 12344.
		Globals.getInstance().setFindGearID(-1);
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroy();
	}

	private void setDialogBackgroundColor(final int color) {
		setBackgroundColor(color);
		update();
	}

	/**
	 * Each tick moves mColorID through 0, 1, 0, … over colors, so the first color painted is
	 * colors[1].
	 */
	private void changeColor(final int[] colors, final int delay) {
		if (mTimer != null) {
			mTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					try{
					mColorID++;
					if (mColorID >= colors.length) {
						mColorID = 0;
					}
					vibrate();
					setDialogBackgroundColor(colors[mColorID]);
					mCount++;
					// stop flashing after 50 color changes
					if (mCount > 50) {
						if (mTimer != null){
						mTimer.cancel();
						mTimer = null;
						}
						finishDialog();
					}
					}catch (Exception e){
						// Catching here keeps an exception from ending the Timer thread, which
						// would stop all later ticks.
						Log.e("Hoa", e.toString());
					}
				}
			}, 1000, delay);
		}

	}

	/**
	 * Runs before mCount is incremented, so it vibrates on the ticks where the count is 0, 3, 6
	 * and so on.
	 */
	private void vibrate(){
		if (mCount % 3 == 0){
			vibrate(7);
		}
	}
	
	public void finishDialog(){
		finish();
	}
}
