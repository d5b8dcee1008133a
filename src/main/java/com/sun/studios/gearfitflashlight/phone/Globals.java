/*
 * Keeps one shared instance whose volatile fields let the dialogs and the tests see each open
 * dialog's id from any thread; the setters write these fields and the tests read them directly.
 */
package com.sun.studios.gearfitflashlight.phone;

/**
 * The state that the watch's dialogs share: the ids of those that are open (-1 when closed) and
 * the minutes after which a light closes itself.
 */
public class Globals {
	private static final Globals sInstance = new Globals();

	volatile int mFindGearID = -1;
	volatile int mFlashLightId = -1;
	volatile int mFlashColorDialogID = -1;

	public static Globals getInstance() {
		return sInstance;
	}

	public void setFindGearID(int id) {
		mFindGearID = id;
	}

	public void setFlashLightId(int id) {
		mFlashLightId = id;
	}

	public void setFlashColorDialogID(int id) {
		mFlashColorDialogID = id;
	}

	public int getTimer() {
		// This is a fixed value of 5. The tests advance the looper clock by this many minutes to
		// check that a light closes.
		return 5;
	}
}
