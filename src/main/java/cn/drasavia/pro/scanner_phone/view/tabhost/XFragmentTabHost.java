/*
 * Builds tab indicators in code and recolours them on every tab change. addTabItem creates a
 * vertical layout holding a 24 dp icon and then a 12 sp title, records it in mTabViews and adds
 * the tab. onTabChanged and addTabItem both call updateTabViews, which walks the list by index and
 * compares each index with getCurrentTab, so the list order must match the tab order.
 */
package cn.drasavia.pro.scanner_phone.view.tabhost;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost whose tabs are built from TabItems: an icon over a title. The current tab's
 * title takes the active colour, the others the inactive one; in TabMode.MoveToTop the current
 * tab's icon also moves up a little.
 */
public class XFragmentTabHost extends FragmentTabHost {

    public enum TabMode {
        Classic,
        MoveToTop
    }

    /**
     * Changing the mode or the colours does not refresh existing tabs; the change shows on the
     * next tab change or added tab.
     */
    private TabMode mTabMode = TabMode.Classic;
    private int mTextActiveColor = 0xFF009DFF;
    private int mTextInactiveColor = 0xFF999999;
    private final List<View> mTabViews = new ArrayList<>();

    public XFragmentTabHost(Context context) {
        super(context);
    }

    public XFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabMode(TabMode tabMode) {
        mTabMode = tabMode;
    }

    public void setTextActiveColor(int color) {
        mTextActiveColor = color;
    }

    public void setTextInactiveColor(int color) {
        mTextInactiveColor = color;
    }

    public void addTabItem(TabItem item, Class<?> fragmentClass, Bundle args) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.VERTICAL);
        indicator.setGravity(Gravity.CENTER);
        int padding = (int) (5 * density);
        indicator.setPadding(0, padding, 0, padding);

        ImageView icon = new ImageView(context);
        icon.setImageResource(item.getImageRes());
        int size = (int) (24 * density);
        // The icon must be child 0 and the title child 1, because updateTabViews reads them by
        // those indexes.
        indicator.addView(icon, new LinearLayout.LayoutParams(size, size));

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        indicator.addView(title, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Added to the list first: addTab selects the first tab and so calls onTabChanged.
        mTabViews.add(indicator);
        addTab(newTabSpec(item.getTitle()).setIndicator(indicator), fragmentClass, args);
        updateTabViews();
    }

    @Override
    public void onTabChanged(String tabId) {
        // The superclass switches the tab first, so updateTabViews then sees the new current tab.
        super.onTabChanged(tabId);
        updateTabViews();
    }

    private void updateTabViews() {
        // -4 dp in pixels; for example, at density 3 the current icon moves 12 px up.
        float moveUp = -4 * getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < mTabViews.size(); i++) {
            LinearLayout indicator = (LinearLayout) mTabViews.get(i);
            boolean current = i == getCurrentTab();
            ((TextView) indicator.getChildAt(1)).setTextColor(current ? mTextActiveColor : mTextInactiveColor);
            View icon = indicator.getChildAt(0);
            float target = mTabMode == TabMode.MoveToTop && current ? moveUp : 0;
            // Animating only when the target differs avoids restarting animations on unchanged
            // tabs. In Classic mode every icon's target is 0.
            if (icon.getTranslationY() != target) {
                icon.animate().translationY(target).setDuration(200).start();
            }
        }
    }
}
