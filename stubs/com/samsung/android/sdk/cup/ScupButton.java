/*
 * Stand-in for a button of Samsung's CUP SDK, which no registry serves: it keeps what the watch
 * would show of the button and lets its press be played in; written from the app's calls alone.
 */
package com.samsung.android.sdk.cup;

import android.graphics.drawable.Drawable;

public class ScupButton {
	private final ScupDialog mDialog;
	private int mAlignment;
	private int mWidth;
	private Drawable[] mImages;
	private ClickListener mClickListener;

	public interface ClickListener {
		void onClick(ScupButton button);
	}

	public ScupButton(ScupDialog dialog) {
		mDialog = dialog;
	}

	public void setAlignment(int alignment) {
		mAlignment = alignment;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	/** Loads each image from the app's resources, so a missing one fails here as on the watch. */
	@SuppressWarnings("deprecation")
	public void setBackgroundImage(int[] ids) {
		Drawable[] images = new Drawable[ids.length];
		for (int i = 0; i < ids.length; i++) {
			images[i] = mDialog.mContext.getResources().getDrawable(ids[i]);
		}
		mImages = images;
	}

	public void setClickListener(ClickListener listener) {
		mClickListener = listener;
	}

	public void show() {
		mDialog.mButtons.add(this);
	}

	// The watch's side: what it shows of the button and its user's press.

	public int getAlignment() {
		return mAlignment;
	}

	public int getWidth() {
		return mWidth;
	}

	public Drawable[] getImages() {
		return mImages;
	}

	public void press() {
		if (mClickListener != null) {
			mClickListener.onClick(this);
		}
	}
}
