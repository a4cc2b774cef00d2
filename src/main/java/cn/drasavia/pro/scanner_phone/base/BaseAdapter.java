/*
 * Generic RecyclerView adapter that inflates one row layout for every position and passes each
 * row's holder and item to the subclass's convert. Items live in the public data list. setData
 * replaces it with a copy, while addAll, add and clear change it in place. Each of these calls
 * notifyDataSetChanged, so the whole list redraws. An optional item click listener is attached to
 * the row before convert runs.
 */
package cn.drasavia.pro.scanner_phone.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：单一布局 layoutId，子类在 convert 中填充每一行
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    private int layoutId;
    public List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected abstract void convert(int position, ViewHolder helper, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 先设置整行点击，子类在 convert 里可以再覆盖
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(position));
        }
        convert(position, holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        // data 可被调用方直接赋值，可能为null
        return data == null ? 0 : data.size();
    }

    public void setData(List<T> list) {
        // The caller's list is copied, so later changes to it do not reach the adapter; a null
        // list gives an empty adapter.
        data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * 越界时返回null
     */
    public T get(int position) {
        // Example: with three items, get(3) and get(-1) both return null, while get(2) returns the
        // last item.
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
