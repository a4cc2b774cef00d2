/*
 * Bottom popup that lists PickUpCodeModeBean entries and reports the tapped one to a listener. The
 * constructor inflates the layout and fills the adapter. It also sets up the ways to close: the
 * cancel button, a touch released above pop_layout, and touches outside the window. The window
 * covers the whole screen with a dimmed backdrop, so the area above the list is still part of the
 * popup.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PickUpCodeModeBean;

import java.util.List;

/*
 * 类的功能描述:  底部弹出 显示取件码相关功能
 */
public class PickUpCodeBottomPopuWindow extends PopupWindow {

    private SelectPickUpCodeModeAdapter mAdapter;
    private Context mContext;
    private View view;
    /**
     * Last chosen bean, stored just before the listener is called.
     */
    private PickUpCodeModeBean selectPickUpCodeModeBean;
    /**
     * Optional; when it is null, a tap still closes the popup and records the selection.
     */
    private OnPopuItemClickListener onPopuItemClickListener;


    public PickUpCodeBottomPopuWindow(Context context, List<PickUpCodeModeBean> reasonList) {
        super();
        view = LayoutInflater.from(context).inflate(R.layout.popu_bottom, null);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mAdapter = new SelectPickUpCodeModeAdapter(context);

        PickUpCodeBottomPopuWindow window = this;
        // Dismisses first, then reads the tapped bean from the adapter and passes it to the
        // listener.
        mAdapter.setOnItemClickListener(pos -> {
            window.dismiss();
            window.selectPickUpCodeModeBean = window.mAdapter.get(pos);
            if (window.onPopuItemClickListener != null) {
                window.onPopuItemClickListener.onPopuItemClick(window.selectPickUpCodeModeBean);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // A null list skips setData, so the list has no rows.
        if (reasonList != null) {
            mAdapter.setData(reasonList);
        }
        btnCancel.setOnClickListener(v -> window.dismiss());

        this.setOutsideTouchable(true);
        // The root consumes all touches, and only an ACTION_UP above pop_layout's top dismisses.
        // Example: with the top at 800, a release at y 300 closes the popup, but one at y 900 does
        // not.
        view.setOnTouchListener((v, event) -> {
            int height = window.view.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < height) {
                    window.dismiss();
                }
            }
            return true;
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Black at alpha 0x66, about 40 percent, dims the screen behind the list.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popwindow_anim_style);
    }


    /**
     * Called with the chosen bean after the popup has already been dismissed.
     */
    public interface OnPopuItemClickListener {
        void onPopuItemClick(PickUpCodeModeBean pickUpCodeModeBean);
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener onPopuItemClickListener) {
        this.onPopuItemClickListener = onPopuItemClickListener;
    }

    /**
     * 适配器
     */
    public class SelectPickUpCodeModeAdapter extends BaseAdapter<PickUpCodeModeBean> {
        SelectPickUpCodeModeAdapter(Context context) {
            super(context, R.layout.item_pick_up_code_mode);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, PickUpCodeModeBean item) {
            helper.setText(R.id.tv_content, item.desc);
            // v_line is hidden on row 0 and shown on every later row.
            helper.setVisibility(R.id.v_line, pos == 0 ? View.GONE : View.VISIBLE);
        }
    }

}
