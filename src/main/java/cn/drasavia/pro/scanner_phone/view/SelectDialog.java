/*
 * A cancellable list dialog: a title above a vertical RecyclerView whose adapter comes from
 * setAdapter. setItemClick and setData forward to that adapter, so setAdapter must come first.
 * Back or an outside tap dismisses the dialog. The adapter and data parameters are raw types, so
 * their element types are not checked against T at compile time.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.app.Dialog;
import android.content.Context;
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

public class SelectDialog<T> extends Dialog {
    private BaseAdapter<T> adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView dialogTitle;

    public SelectDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_select);
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    /**
     * Stores the adapter for the later forwarding calls and attaches it to the list straight away.
     */
    public SelectDialog<T> setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        return this;
    }

    public SelectDialog<T> setDialogTitle(String title) {
        dialogTitle.setText(title);
        return this;
    }

    public SelectDialog<T> setItemClick(BaseAdapter.OnItemClickListener o) {
        adapter.setOnItemClickListener(o);
        return this;
    }

    public SelectDialog<T> setData(List datas) {
        adapter.setData(datas);
        return this;
    }
}
