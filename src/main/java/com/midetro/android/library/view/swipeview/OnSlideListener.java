/*
 * Callback that reports which view was slid and its integer status.
 */
package com.midetro.android.library.view.swipeview;

import android.view.View;

/**
 * 滑动侦听器
 */
public interface OnSlideListener
{
	void onSlide(View view, int status);
}
