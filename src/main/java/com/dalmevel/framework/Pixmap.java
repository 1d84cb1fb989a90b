/*
 * Opaque handle for a loaded image, passed back to Graphics to draw.
 */
package com.dalmevel.framework;

public interface Pixmap {
}
