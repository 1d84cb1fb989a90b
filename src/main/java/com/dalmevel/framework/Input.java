/*
 * Touch input as a list of events, each with a type code (down, up or dragged) and x, y.
 */
package com.dalmevel.framework;

import java.util.List;

public interface Input {
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	public List<TouchEvent> getTouchEvents();
}
