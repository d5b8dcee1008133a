/*
 * Sets the layout, then brings up the watch's light menu right away and opens a new Find my Gear
 * dialog on each click of the find_my_gear view.
 */
package com.sun.studios.gearfitflashlight.phone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sun.studios.gearfitflashlight.R;
import com.sun.studios.gearfitflashlight.gear.FindMyGearDialog;
import com.sun.studios.gearfitflashlight.gear.GearFlashLightDialog;

/** The phone's launcher: it puts the light menu on the watch and offers Find my Gear. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The dialog is built only for its effect, since it puts itself on the watch, so no
		// reference to it is kept.
		new GearFlashLightDialog(this);
		findViewById(R.id.find_my_gear).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new FindMyGearDialog(MainActivity.this);
			}
		});
	}
}
