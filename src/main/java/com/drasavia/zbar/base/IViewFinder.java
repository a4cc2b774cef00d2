/*
 * Exposes the scanning frame rectangle a viewfinder reports to callers.
 */
package com.drasavia.zbar.base;

import android.graphics.Rect;

public interface IViewFinder {
    Rect getFramingRect();
}
