/*
 * A list dialog with a title and a close icon that shows items of type T in a vertical
 * RecyclerView. setAdapter must be called before setItemClick or setData, because both act on the
 * stored adapter. The close icon is the way to dismiss it.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;

import java.util.List;

public class SelecSizeDialog<T> extends Dialog {

    private BaseAdapter<T> adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView dialogTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    public SelecSizeDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_select_size);
        ButterKnife.bind(this);
        ivClose.setOnClickListener(view -> dismiss());

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg4);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Order matters: setCanceledOnTouchOutside(true) also turns cancelable on, and the
        // following setCancelable(false) turns it off again. Neither back nor an outside tap
        // closes the dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(false);
    }


    public SelecSizeDialog<T> setAdapter(BaseAdapter<T> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public SelecSizeDialog<T> setDialogTitle(String title) {
        dialogTitle.setText(title);
        return this;
    }

    /**
     * Throws a NullPointerException if setAdapter has not run yet.
     */
    public SelecSizeDialog<T> setItemClick(BaseAdapter.OnItemClickListener o) {
        adapter.setOnItemClickListener(o);
        return this;
    }

    public SelecSizeDialog<T> setData(List<T> datas) {
        adapter.setData(datas);
        return this;
    }
}
