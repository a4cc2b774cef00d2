/*
 * Shows the home list as rows chosen by each HomeBean's layoutType: 0 is a header with name,
 * center and an exit button forwarded to HomeListener, 1 is a section title, and 2 is a function
 * tile with text and an icon looked up by drawable name. Any other type inflates home_item5, and
 * convert binds nothing for it.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;

public class JDHomeAdapter extends BaseAdapter<HomeBean> {

    private HomeListener homeListener;

    /**
     * Callback for the header's exit button; JDHomeActivity implements it.
     */
    public interface HomeListener {
        public void exit();
    }

    public JDHomeAdapter(Context context, HomeListener homeListener) {
        super(context, 0);
        this.homeListener = homeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bean's layoutType, so onCreateViewHolder and convert switch on the
        // same value.
        return data.get(position).layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.jd_home_item0, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item1, parent, false));
            case 2:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false));
            default:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item5, parent, false));
        }
    }

    @Override
    protected void convert(int pos, ViewHolder helper, HomeBean item) {
        switch (item.layoutType) {
            case 0:
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_center, item.center);
                // The click listener is set again on every bind, replacing the previous one.
                helper.getView(R.id.ll_exit).setOnClickListener(v -> homeListener.exit());
                break;
            case 1:
                helper.setText(R.id.tv_title, item.title);
                break;
            case 2:
                helper.setText(R.id.tv_content, item.enums.title);
                // res_id is a drawable name resolved at runtime in the app's package;
                // getIdentifier returns 0 when no such drawable exists.
                helper.setImageResource(R.id.iv_item, context.getResources().getIdentifier(item.enums.res_id, "drawable", "cn.drasavia.pro.scanner_phone"));
                // useable only enables or disables the text view; tap handling stays with the
                // activity's onItemClick.
                helper.getView(R.id.tv_content).setEnabled(item.useable);
                break;
        }
    }
}
