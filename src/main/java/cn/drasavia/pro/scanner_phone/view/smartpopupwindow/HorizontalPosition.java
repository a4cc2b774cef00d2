/*
 * Int constants for placing a popup horizontally against an anchor view; source retention keeps
 * annotated usages as compile-time hints only.
 */
package cn.drasavia.pro.scanner_phone.view.smartpopupwindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来定义PopupWindow相对于A View的水平对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalPosition {
    int CENTER = 0;
    int LEFT = 1;
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
