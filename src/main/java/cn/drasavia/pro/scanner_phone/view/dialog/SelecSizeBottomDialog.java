/*
 * A bottom-anchored, full-width dialog that shows a titled list in a vertical RecyclerView and
 * closes when the title's right-hand drawable is tapped. Callers chain the setters and get the
 * dialog back each time. setAdapter must run before setItemClick and setData, because both of
 * those forward to the stored adapter.
 */
package cn.drasavia.pro.scanner_phone.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;

import java.util.List;

public class SelecSizeBottomDialog<T> extends Dialog implements View.OnTouchListener {
    @BindView(R.id.tv_title)
    TextView dialogTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private BaseAdapter<T> adapter;

    public SelecSizeBottomDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_select_size_bottom);
        // Binding has to follow setContentView so that the annotated views exist before the window
        // setup and list setup below use them.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg4);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.dialog_animStyle);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setCanceledOnTouchOutside(true);
        setCancelable(false);
        // The dialog listens to touches on its own title so it can spot taps on the close drawable
        // at its right edge.
        dialogTitle.setOnTouchListener(this);
    }

    public SelecSizeBottomDialog<T> setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public SelecSizeBottomDialog<T> setDialogTitle(String content) {
        dialogTitle.setText(content);
        return this;
    }

    public SelecSizeBottomDialog<T> setItemClick(BaseAdapter.OnItemClickListener onItemClickListener) {
        this.adapter.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public SelecSizeBottomDialog<T> setData(List<T> data) {
        this.adapter.setData(data);
        return this;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable (order is left, top,
            // right, bottom), so a title without a right drawable never dismisses.
            Drawable drawableRight = dialogTitle.getCompoundDrawables()[2];
            if (drawableRight != null) {
                // A release hits the icon when its x lies past width minus right padding minus
                // icon width. For example, width 300, padding 16 and icon 24 put the boundary at
                // 260, so x 270 dismisses and x 250 does not.
                boolean isInnerWidth = motionEvent.getX() > (dialogTitle.getWidth() - dialogTitle.getPaddingRight() - drawableRight.getIntrinsicWidth());
                if (isInnerWidth) {
                    dismiss();
                }
            }
        }
        // The event still goes through Dialog's own touch handling, and that result decides
        // whether the title consumes it.
        return super.onTouchEvent(motionEvent);
    }
}
