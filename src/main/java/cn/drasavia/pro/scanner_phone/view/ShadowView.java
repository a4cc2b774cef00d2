/*
 * Paints a three-stop linear gradient as the view's own background, with colours and direction
 * taken from XML attributes. Both constructors run init, which resolves each colour with a
 * resource fallback and sets a GradientDrawable once. Only the XML-inflation constructors exist,
 * so the view cannot be created from code with just a context.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;

public class ShadowView extends View {


    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        // -1 marks an unset attribute. Opaque white is also -1 as an int, so an explicit white
        // gets the fallback colour too.
        int start_color = typedArray.getColor(R.styleable.ShadowView_shadowview_start_color, -1);
        if (start_color == -1)
            start_color = getResources().getColor(R.color.shadow_color);
        int center_color = typedArray.getColor(R.styleable.ShadowView_shadowview_center_color, -1);
        if (center_color == -1)
            center_color = getResources().getColor(R.color.common_bg);
        int end_color = typedArray.getColor(R.styleable.ShadowView_shadowview_end_color, -1);
        if (end_color == -1)
            end_color = getResources().getColor(R.color.common_bg);

        // 0, the default, runs top to bottom and 1 runs bottom to top. Any other value keeps the
        // drawable's default orientation.
        int orientation = typedArray.getInt(R.styleable.ShadowView_shadowview_orientation, 0);

        typedArray.recycle();

        GradientDrawable bgDrawable = new GradientDrawable();

        bgDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The start, centre and end colours are spread evenly along the gradient.
        bgDrawable.setColors(new int[]{start_color, center_color, end_color});
        switch (orientation) {
            case 0:
                bgDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                bgDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            default:
                break;
        }

        setBackground(bgDrawable);

    }
}
