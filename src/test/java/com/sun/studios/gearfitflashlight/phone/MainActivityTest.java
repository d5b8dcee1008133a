/*
 * Each test starts MainActivity and idles the main looper so that posted dialogs appear. It then
 * plays watch gestures on the top ScupDialog and checks colours, vibrations and the ids kept in
 * Globals. Colour changes run in real time and are polled with waitFor, while the self-closing
 * timer is tested by advancing the looper clock.
 */
package com.sun.studios.gearfitflashlight.phone;

import static com.samsung.android.sdk.cup.ScupDialog.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import com.samsung.android.sdk.cup.ScupButton;
import com.samsung.android.sdk.cup.ScupDialog;
import com.sun.studios.gearfitflashlight.R;
import com.sun.studios.gearfitflashlight.gear.FindMyGearDialog;
import com.sun.studios.gearfitflashlight.gear.GearFlashLightDialog;
import com.sun.studios.gearfitflashlight.gear.GearLightColorDialog;
import com.sun.studios.gearfitflashlight.gear.GearLightColorDialog2;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Each job of the app, run from MainActivity, with the watch's part played through the stand-in. */
@RunWith(GearFitRunner.class)
public class MainActivityTest {
	/**
	 * The test reads Globals' package-private fields directly, which is why it must sit in this
	 * package.
	 */
	private final Globals g = Globals.getInstance();

	/** Starts the app and lets the watch show the light menu. */
	static MainActivity start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The menu is only posted from its constructor, so top() stays null until the looper runs.
		idle();
		return activity;
	}

	static void idle() {
		// Runs only the tasks that are already due; delayed ones wait for idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of the menu on the watch: 0 is ON, 1 is BLINK. */
	static ScupDialog press(int button) {
		// Throws if no dialog is shown or the button index is too high. The listener runs at once,
		// but any dialog it opens appears only after idle().
		top().getButtons().get(button).press();
		idle();
		return top();
	}

	static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			// Fails with "timed out" on the first check after the deadline. A condition that is
			// already true returns at once.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	@After
	public void closeAll() {
		// The shown list is static, so any dialog left open would carry into the next test. The
		// loop walks a snapshot, so the removals finish makes don't disturb it.
		for (ScupDialog dialog : ScupDialog.shown()) {
			dialog.finish();
		}
	}

	@Test
	public void lightMenuShowsOnAndBlinkAndBackClosesIt() {
		start();
		ScupDialog menu = top();
		assertTrue(menu instanceof GearFlashLightDialog);
		assertEquals(Color.rgb(26, 39, 50), menu.getBackgroundColor());
		assertEquals(menu.getId(), g.mFlashLightId);
		ScupButton on = menu.getButtons().get(0);
		ScupButton blink = menu.getButtons().get(1);
		assertEquals(64, on.getAlignment());
		assertEquals(50, on.getWidth());
		assertEquals(128, blink.getAlignment());
		assertEquals(3, on.getImages().length);
		assertEquals(3, blink.getImages().length);

		menu.pressBack();
		assertNull(top());
		assertEquals(-1, g.mFlashLightId);
	}

	@Test
	public void onShowsWhiteAndEachTapStepsToTheNextColourThenDoubleTapCloses()
			throws InterruptedException {
		start();
		ScupDialog menu = top();
		ScupDialog light = press(0);
		assertTrue(light instanceof GearLightColorDialog2);
		waitFor(() -> light.getBackgroundColor() == Color.WHITE, 2000);
		// Both light dialogs record 123 instead of their getId(), unlike the menu.
		assertEquals(123, g.mFlashColorDialogID);
		light.singleTap();
		assertEquals(Color.RED, light.getBackgroundColor());
		// Five taps in total go white, red, green, blue, yellow and back to white.
		for (int color : new int[] { Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE }) {
			light.singleTap();
			assertEquals(color, light.getBackgroundColor());
		}

		// Back is ignored on a light; only a double tap closes it and returns to the menu.
		light.pressBack();
		assertSame(light, top());
		light.doubleTap();
		assertSame(menu, top());
		assertEquals(-1, g.mFlashColorDialogID);
	}

	@Test
	public void blinkAlternatesTheStoredColours() throws InterruptedException {
		MainActivity activity = start();
		// commit writes these values before BLINK is pressed, so the light reads these two
		// colours.
		activity.getSharedPreferences("Gear Fit Light Pre", Context.MODE_PRIVATE).edit()
				.putInt("Color1", Color.BLUE).putInt("Color2", Color.GREEN).commit();
		ScupDialog light = press(1);
		assertTrue(light instanceof GearLightColorDialog);
		assertEquals(123, g.mFlashColorDialogID);
		waitFor(() -> light.getBackgroundColor() == Color.GREEN, 1000);
		waitFor(() -> light.getBackgroundColor() == Color.BLUE, 1000);
		waitFor(() -> light.getBackgroundColor() == Color.GREEN, 1000);

		light.pressBack();
		assertSame(light, top());
		light.doubleTap();
		assertEquals(-1, g.mFlashColorDialogID);
	}

	@Test
	public void lightsCloseThemselvesAfterTheTimersMinutes() {
		start();
		ScupDialog menu = top();
		for (int button = 0; button < 2; button++) {
			ScupDialog light = press(button);
			// With getTimer() at 5, the clock moves 299 s and the light must still be up. One more
			// second reaches 300 s, and the light closes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(g.getTimer()).minusSeconds(1));
			assertSame(light, top());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertSame(menu, top());
			assertEquals(-1, g.mFlashColorDialogID);
		}
	}

	@Test
	public void findMyGearFlashesTheDefaultColoursVibratesEveryThirdChangeAndStopsAfterFiftyOne()
			throws InterruptedException {
		MainActivity activity = start();
		// Taken before the click so the check below can require at least 1 s before the first
		// white.
		long started = System.currentTimeMillis();
		activity.findViewById(R.id.find_my_gear).performClick();
		idle();
		ScupDialog alert = top();
		assertTrue(alert instanceof FindMyGearDialog);
		assertEquals(12344, g.mFindGearID);
		// Back is ignored while the search runs; only a double tap ends it early.
		alert.pressBack();
		assertSame(alert, top());

		waitFor(() -> alert.getBackgroundColor() == Color.WHITE, 1500);
		assertTrue(System.currentTimeMillis() - started >= 1000);
		assertEquals(1, alert.getVibrations());
		waitFor(() -> alert.getBackgroundColor() == Color.RED, 500);
		waitFor(() -> g.mFindGearID == -1, 12000);
		// Fifty-one colour changes with a vibration on every third change give 51 / 3 = 17.
		assertEquals(17, alert.getVibrations());
		assertEquals(Color.WHITE, alert.getBackgroundColor());
		assertTrue(ScupDialog.shown().indexOf(alert) < 0);
	}

	@Test
	public void findMyGearClosesEarlyOnDoubleTap() {
		MainActivity activity = start();
		activity.findViewById(R.id.find_my_gear).performClick();
		idle();
		top().doubleTap();
		assertTrue(top() instanceof GearFlashLightDialog);
		assertEquals(-1, g.mFindGearID);
	}
}
