/*
 * Runs one scripted session through MainActivityTest's helpers and asserts nothing. After each
 * step it prints the top watch dialog's class, colour, button count and vibration count. The
 * lights change colour on their own in real time, so it uses real sleeps, and the printed colours
 * depend on timing.
 */
package com.sun.studios.gearfitflashlight.phone;

import static com.sun.studios.gearfitflashlight.phone.MainActivityTest.idle;
import static com.sun.studios.gearfitflashlight.phone.MainActivityTest.press;
import static com.sun.studios.gearfitflashlight.phone.MainActivityTest.start;

import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start: plays the watch user's part and prints what the watch shows at each step. */
@RunWith(GearFitRunner.class)
public class GearFitExample {

	/**
	 * Prints "nothing" when no dialog is shown. The colour is printed as eight hex digits, alpha
	 * first.
	 */
	static void show(String step) {
		ScupDialog top = ScupDialog.top();
		System.out.println(step + " -> " + (top == null ? "nothing"
				: top.getClass().getSimpleName() + String.format(", background #%08X, %d button(s), %d vibration(s)",
						top.getBackgroundColor(), top.getButtons().size(), top.getVibrations())));
	}

	@Test
	public void run() throws InterruptedException {
		MainActivity activity = start();
		show("app started");
		ScupDialog light = press(0);
		Thread.sleep(1100);
		show("ON pressed");
		light.singleTap();
		show("tap");
		light.singleTap();
		show("tap");
		light.doubleTap();
		show("double tap");
		light = press(1);
		// Samples the blinking light at about 200, 400 and 600 ms.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200);
			show("BLINK pressed, " + (i + 1) * 200 + " ms on");
		}
		light.doubleTap();
		show("double tap");
		activity.findViewById(R.id.find_my_gear).performClick();
		// The click only posts the new dialog to the main looper, and idling is what makes it
		// appear.
		idle();
		for (int i = 0; i < 12; i++) {
			Thread.sleep(1000);
			show("Find my Gear, " + (i + 1) + " s on");
		}
		ScupDialog.top().pressBack();
		show("back on the watch");
	}
}
