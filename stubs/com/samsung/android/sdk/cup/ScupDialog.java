/*
 * Stand-in for a screen of Samsung's CUP SDK, which no registry serves. The watch is a device, so
 * this class keeps what the watch would show and lets its touches be played in; written from the
 * app's calls alone.
 */
package com.samsung.android.sdk.cup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ScupDialog {
	// The dialogs on the watch, the top one last.
	private static final List<ScupDialog> sShown = new CopyOnWriteArrayList<ScupDialog>();
	private static final AtomicInteger sNextId = new AtomicInteger(1);

	final Context mContext;
	final List<ScupButton> mButtons = new CopyOnWriteArrayList<ScupButton>();
	private final int mId = sNextId.getAndIncrement();
	private final AtomicBoolean mFinished = new AtomicBoolean();
	private final AtomicInteger mVibrations = new AtomicInteger();
	private volatile int mBackgroundColor;
	private volatile boolean mBackEnabled = true;
	private BackPressedListener mBackPressedListener;
	private GestureListener mGestureListener;

	public interface BackPressedListener {
		void onBackPressed(ScupDialog dialog);
	}

	public interface GestureListener {
		void onSingleTap(ScupDialog dialog, float x, float y);

		void onDoubleTap(ScupDialog dialog, float x, float y);
	}

	/** Shows the dialog on the watch once the creating code has returned to the main thread. */
	public ScupDialog(Context context) {
		mContext = context;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sShown.add(ScupDialog.this);
				onCreate();
				onResume();
			}
		});
	}

	protected void onCreate() {
	}

	protected void onResume() {
	}

	protected void onDestroy() {
	}

	public int getId() {
		return mId;
	}

	public void setBackEnabled(boolean enabled) {
		mBackEnabled = enabled;
	}

	public void setBackPressedListener(BackPressedListener listener) {
		mBackPressedListener = listener;
	}

	public void setGestureListener(GestureListener listener) {
		mGestureListener = listener;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	/** This watch shows each change at once. */
	public void update() {
	}

	public void vibrate(int type) {
		mVibrations.incrementAndGet();
	}

	/** Takes the dialog off the watch; onDestroy runs once, whichever thread calls first. */
	public void finish() {
		if (mFinished.compareAndSet(false, true)) {
			sShown.remove(this);
			onDestroy();
		}
	}

	// The watch's side: what it shows and what its user does.

	public static List<ScupDialog> shown() {
		return sShown;
	}

	public static ScupDialog top() {
		return sShown.isEmpty() ? null : sShown.get(sShown.size() - 1);
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public List<ScupButton> getButtons() {
		return mButtons;
	}

	public int getVibrations() {
		return mVibrations.get();
	}

	public void singleTap() {
		if (mGestureListener != null) {
			mGestureListener.onSingleTap(this, 0, 0);
		}
	}

	public void doubleTap() {
		if (mGestureListener != null) {
			mGestureListener.onDoubleTap(this, 0, 0);
		}
	}

	public void pressBack() {
		if (mBackEnabled && mBackPressedListener != null) {
			mBackPressedListener.onBackPressed(this);
		}
	}
}
