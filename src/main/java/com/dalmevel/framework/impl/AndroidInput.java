/*
 * Gathers touches on the given view into a buffer and hands the whole buffer to the caller of
 * getTouchEvents, leaving a fresh empty list. The add in onTouch and the swap both lock on this
 * object, so no event is lost or returned twice.
 */
package com.dalmevel.framework.impl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.dalmevel.framework.Input;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, OnTouchListener {
	float scaleX;
	float scaleY;
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		view.setOnTouchListener(this);
	}

	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		default:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		}
		// Scales view pixels to game coordinates: x 300 with scaleX 0.5 gives 150, truncated
		// toward zero; for a move the action index is 0, so only the first pointer is reported.
		touchEvent.x = (int) (event.getX(event.getActionIndex()) * scaleX);
		touchEvent.y = (int) (event.getY(event.getActionIndex()) * scaleY);
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	// hands the touches gathered since the last frame to the screen
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> touchEvents = touchEventsBuffer;
		touchEventsBuffer = new ArrayList<TouchEvent>();
		return touchEvents;
	}
}
