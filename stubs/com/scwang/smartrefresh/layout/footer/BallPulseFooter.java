// Replacement for the pull-to-refresh library's ball pulse footer (1.x API; the library is not
// served in a form that loads here): a small spinner in the given colour shown at the bottom while
// loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class BallPulseFooter extends ProgressBar {

    public BallPulseFooter(Context context) {
        super(context, null, android.R.attr.progressBarStyleSmall);
        setIndeterminate(true);
    }

    public BallPulseFooter setAnimatingColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
        return this;
    }
}
