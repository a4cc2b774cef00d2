/*
 * A drop-down popup holding a vertical RecyclerView with the given adapter; it takes focus and
 * closes on touches outside it. The two-argument constructor spans the screen width with no
 * offset. The five-argument constructor stores X and Y offsets that showAsDropDown(anchor)
 * applies. The three-argument constructor uses width as given and leaves both offsets at zero.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

public class SelectPopupWindow extends PopupWindow {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private int offsetX, offsetY;

    public SelectPopupWindow(Context context, BaseAdapter adapter) {
        this(context, adapter, DeviceInfoUtil.getInstance().getScreenWidth(context),0,0);
    }

    public SelectPopupWindow(Context context, BaseAdapter adapter, int width, int offsetX, int offsetY) {
        super(context);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_select, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // A width of 0 means MATCH_PARENT; any other value, such as the screen width passed by the
        // short constructor, is used as pixels.
        if (width == 0) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setWidth(width);
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public SelectPopupWindow(Context context, BaseAdapter adapter, int width) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_window_select, null);
        ButterKnife.bind(this, view);
        setContentView(view);


        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);


        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor,offsetX,offsetY);
    }
}
