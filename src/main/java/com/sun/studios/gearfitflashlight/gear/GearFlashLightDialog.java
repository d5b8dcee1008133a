/*
 * Shows a dark menu dialog with two image buttons. The button at alignment 64 opens
 * GearLightColorDialog2 and the one at alignment 128 opens GearLightColorDialog. The constructor
 * stores this dialog's id in Globals, and onDestroy resets it to -1 and shuts off the camera
 * torch. The torch helpers open the camera once, keep it in mCamera and release it on turn-off. A
 * back press closes the dialog.
 */
package com.sun.studios.gearfitflashlight.gear;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.R;
import com.sun.studios.gearfitflashlight.phone.Globals;

@SuppressWarnings("deprecation")
public class GearFlashLightDialog extends ScupDialog {

	private Camera mCamera;
	private boolean mFlashLightOn = false;
	private final Context mContext;

	public GearFlashLightDialog(Context context) {
		super(context);
		mContext = context;
		Globals g = Globals.getInstance();
		// The id is registered at construction, before onCreate runs.
		g.setFlashLightId(this.getId());
	}

	@Override
	protected void onCreate() {

		super.onCreate();
		setBackEnabled(true);
		setBackPressedListener(new BackPressedListener() {

			@Override
			public void onBackPressed(ScupDialog target) {
				finish();
			}
		});
		setBackgroundColor(Color.rgb(26, 39, 50));
		ScupButton btState = new ScupButton(this);
		btState.setAlignment(64);
		btState.setWidth(50);
		int[] btFlashState = new int[] { R.drawable.on_btn_normal,
				R.drawable.on_btn_pressed,
				R.drawable.on_btn_pressed };
		btState.setBackgroundImage(btFlashState);
		btState.setClickListener(new ScupButton.ClickListener() {
			
			@Override
			public void onClick(ScupButton button) {
				// Only the constructor is called; the new dialog is not kept in this class.
				new GearLightColorDialog2(mContext);
				update();
			}
		});
		btState.show();

		ScupButton btBlink = new ScupButton(this);
		int[] btBlinkState = new int[] { R.drawable.blink_btn_normal,
				R.drawable.blink_btn_pressed, R.drawable.blink_btn_pressed };
		btBlink.setBackgroundImage(btBlinkState);
		btBlink.setAlignment(128);
		btBlink.show();
		btBlink.setClickListener(new ScupButton.ClickListener() {

			@Override
			public void onClick(ScupButton button) {
				update();
				new GearLightColorDialog(mContext);
				
			}

		});

	}

	@Override
	protected void onDestroy() {
		Globals.getInstance().setFlashLightId(-1);
		// If no camera is held, mCamera is null and this call does nothing.
		turnOffFlashlight();
		super.onDestroy();
	}

	/**
	 * Reuses an open camera. If Camera.open throws, the stack trace is printed and mCamera stays
	 * null, so the block below is skipped.
	 */
	private void turnOnFlashlight() {
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		if (mCamera != null) {
			Parameters params = mCamera.getParameters();
			// A null flash mode means the camera has no flash, so torch mode is never set and
			// mFlashLightOn stays false.
			if (params.getFlashMode() != null) {
				params.setFlashMode(Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(params);
				mCamera.startPreview();
				mFlashLightOn = true;
			}
		}
	}

	private void turnOffFlashlight() {
		
		if (mCamera != null) {
			Parameters params = mCamera.getParameters();
			if (params.getFlashMode() != null) {
				params.setFlashMode(Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(params);
				mCamera.stopPreview();
				mCamera.release();
				// A released Camera can't be used again, so the field is cleared and the next
				// turn-on opens a fresh one.
				mCamera = null;
				mFlashLightOn = false;
			}
		}
		
	}
}
