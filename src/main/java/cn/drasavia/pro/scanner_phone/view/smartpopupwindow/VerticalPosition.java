/*
 * Int constants for placing a popup vertically against an anchor view; source retention keeps
 * annotated usages as compile-time hints only.
 */
package cn.drasavia.pro.scanner_phone.view.smartpopupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来定义PopupWindow相对于A View的垂直对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerticalPosition {
    int CENTER = 0;
    int ABOVE = 1;
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}
