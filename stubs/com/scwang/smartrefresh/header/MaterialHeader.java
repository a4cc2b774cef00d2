// Replacement for the pull-to-refresh library's material header (1.x API; the library is not
// served in a form that loads here): a spinning circle shown at the top while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
