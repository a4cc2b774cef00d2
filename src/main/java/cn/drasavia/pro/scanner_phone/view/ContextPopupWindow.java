/*
 * Shows a list of strings as a popup. Each string becomes a clickable, centered TextView inside a
 * vertical LinearLayout, with one-pixel black lines between them. A tap passes the item's index to
 * the IAddClickListener and then closes the popup. The size is fixed at construction from the item
 * count, and showPopupWindow toggles the popup, placing it above the anchor view.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.drasavia.pro.scanner_phone.R;

import java.util.Arrays;
import java.util.List;

public class ContextPopupWindow extends PopupWindow {
    private LinearLayout layout;

    public ContextPopupWindow(Context mContext, AttributeSet attrs,
                              List<String> listStr) {
        super(mContext, attrs);
        init(mContext, listStr);
    }

    public ContextPopupWindow(Context mContext, AttributeSet attrs,
                              String[] listStr) {
        super(mContext, attrs);
        // The array constructors wrap the array as a list and share init with the list
        // constructors.
        List<String> list = Arrays.asList(listStr);
        init(mContext, list);

    }

    public ContextPopupWindow(Context mContext, List<String> listStr) {
        super(mContext);
        init(mContext, listStr);
    }

    public ContextPopupWindow(Context mContext, String[] listStr) {
        super(mContext);
        List<String> list = Arrays.asList(listStr);
        init(mContext, list);
    }

    private void init(Context mContext, List<String> listStr) {
        layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setBackgroundResource(R.drawable.view_bg);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        // The popup is 130 dp wide; px2dip scales by density, so at density 2 this is 260 px.
        setWidth(px2dip(mContext, 130));
        // The height allows one 35 dp row more than the item count, capped at 500 dp from eight
        // items up. For example, 3 items give 140 dp, and an empty list still gives 35 dp.
        setHeight(px2dip(mContext, listStr.size() < 8 ? (listStr.size() + 1) * 35
                : 500));
        // A transparent window background, so only the layout's own background is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.popwindow_anim_style);
        // Being focusable and outside-touchable lets a touch outside the popup, or the back key,
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        if (listStr.size() != 0) {
            addView(mContext, listStr);
        }
    }

    /**
     * Multiplies by the display density and rounds half up by adding 0.5 before truncating. For
     * example, 35 at density 3 gives 105.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    private void addView(Context mContext, List<String> listStr) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 makes all items share equally the popup height left after the 1 px separators.
        lp.weight = 1;
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < listStr.size(); i++) {
            if (i != 0) {
                View v = new View(mContext);
                v.setLayoutParams(vlp);
                v.setBackgroundColor(Color.BLACK);
                layout.addView(v);
            }
            TextView tv = new TextView(mContext);
            tv.setLayoutParams(lp);
            tv.setTextAppearance(mContext, R.style.btn_style_green);
            tv.setBackgroundResource(R.drawable.btn_popu_selector);
            tv.setGravity(Gravity.CENTER);
            tv.setText(listStr.get(i));
            // The tag holds the item index, which the shared click listener reads back.
            tv.setTag(i);
            tv.setOnClickListener(mOnClickListe);
            layout.addView(tv);
        }
    }

    // 把事件监听器接口作为参数传入
    public void setAddClickListener(IAddClickListener listener) {
        this.mIAddClickListener = listener;
    }

    // 点击条目回掉接口
    private IAddClickListener mIAddClickListener;

    public interface IAddClickListener {
        void addClickListener(int index);
    }

    // 添加条目的点击监听器
    private View.OnClickListener mOnClickListe = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Instance field initializers run after the superclass constructor and before the
            // constructor body, so this listener already exists when init adds the items. Without
            // a registered IAddClickListener, a tap does nothing and the popup stays open.
            int index = (Integer) view.getTag(); // 得到条目的下标值
            if (mIAddClickListener != null) {
                mIAddClickListener.addClickListener(index);
                dismiss(); // 取消popupWindow
            }
        }
    };

    public void showPopupWindow(View showView) {

        // A call made while the popup is showing dismisses it instead.
        if (!isShowing()) {
            int[] location = new int[2];
            showView.getLocationOnScreen(location);
            // x lines up with the anchor's left edge. y puts the popup's bottom 15 px above the
            // anchor's top, using the height fixed in init.
            showAtLocation(showView, Gravity.NO_GRAVITY, location[0],
                    location[1] - this.getHeight() - 15);
        } else {
            this.dismiss();
        }
    }

}
