/*
 * Fills a FlowLayout with one view per adapter item and tracks which positions are selected.
 * setAdapter registers changeAdapter as the adapter's change listener and runs it, so each
 * notifyDataChanged rebuilds every child, restores the adapter's preselected positions and
 * attaches click handlers. A click first toggles the selection through doSelect and then calls the
 * listener; the listener's return value is ignored.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout filled from a TagAdapter. A tapped tag toggles its selection (View.setSelected, so
 * the tag backgrounds use state_selected), at most maxSelectCount at a time (-1: no limit), and
 * then the OnTagClickListener is called.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    /**
     * Any negative value means no limit, and 0 blocks every new selection made by a tap.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        // Selection is reset on each rebuild, so taps made since the last change are lost and only
        // the adapter's preselected positions come back.
        mSelectedView.clear();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            addView(tagView);
            // Preselected positions are applied without checking mSelectedMax.
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                tagView.setSelected(true);
            }
            final int position = i;
            tagView.setOnClickListener(v -> {
                doSelect(v, position);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, this);
                }
            });
        }
    }

    private void doSelect(View tagView, int position) {
        // Deselecting is always allowed, while selecting is skipped silently at the limit. For
        // example, with a maximum of 2 and two tags selected, a third tap changes nothing, but the
        // click listener still runs.
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            mSelectedView.remove(position);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            tagView.setSelected(true);
            mSelectedView.add(position);
        }
    }
}
