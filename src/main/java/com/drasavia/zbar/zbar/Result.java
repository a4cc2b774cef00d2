/*
 * Holds one decoded barcode text and an optional preview bitmap, both final and set only by the
 * constructor.
 */
package com.drasavia.zbar.zbar;

import android.graphics.Bitmap;

/**
 * 一次扫码结果：条码内容，以及（要求时）当时的预览画面。
 */
public class Result {
    private final String contents;
    private final Bitmap bitmap;

    public Result(String contents, Bitmap bitmap) {
        this.contents = contents;
        this.bitmap = bitmap;
    }

    public String getContents() {
        return contents;
    }

    /**
     * 扫到条码时的整帧预览（转正），构造 ZBarScannerView 时没要求则为 null
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
