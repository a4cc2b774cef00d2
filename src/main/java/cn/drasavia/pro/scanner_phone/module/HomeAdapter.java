/*
 * Feeds a RecyclerView home screen whose rows each pick one of six layouts by their
 * HomeBean.layoutType. getItemViewType passes layoutType through; onCreateViewHolder inflates
 * home_item0 to home_item4 for types 0–4 and home_item5 for any other value. convert then fills
 * the row for types 0–4, and any other type gets no binding. Clicks on the header and tab rows go
 * to the HomeListener supplied at construction. Screen metrics read once in the constructor size
 * the type 0 and type 4 rows.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

public class HomeAdapter extends BaseAdapter<HomeBean> {

    private HomeListener homeListener;
    /**
     * Read once from DeviceInfoUtil when the adapter is built; later screen changes are not picked
     * up.
     */
    private int statusBarHeight,screenWidth,screenHeight;

    public HomeAdapter(Context context, HomeListener homeListener) {
        super(context, 0);
        this.homeListener=homeListener;
        statusBarHeight=DeviceInfoUtil.getInstance().getStatusBarHeight(context);
        screenWidth=DeviceInfoUtil.getInstance().getScreenWidth(context);
        screenHeight=DeviceInfoUtil.getInstance().getScreenHeight(context);
    }

    @Override
    public int getItemViewType(int position) {
       // Returns the raw layoutType, so each value 0–4 must match a case in onCreateViewHolder and
       // convert.
       return  data.get(position).layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item0,parent,false));
            case 1:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item1,parent,false));
            case 2:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item2,parent,false));
            case 3:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item3,parent,false));
            case 4:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item4,parent,false));
        }
        // Reached for any type outside 0–4, including 5.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item5,parent,false));
    }

    @Override
    protected void convert(int pos, ViewHolder helper, HomeBean item) {
        switch (item.layoutType) {
            case 0:
                ViewGroup.LayoutParams layoutParams0 = helper.itemView.getLayoutParams();
                // Keeps a 750:414 width-to-height ratio; for a screenWidth of 1080, 1080 * 414 =
                // 447120, and 447120 / 750 gives 596 after integer division.
                layoutParams0.height=screenWidth * 414 / 750;
                helper.itemView.setLayoutParams(layoutParams0);
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_center, item.center);
                helper.setText(R.id.tv_wait_check, String.valueOf(item.wait_check_num));
                helper.setText(R.id.tv_gohome_get, String.valueOf(item.visit_num));
                helper.setText(R.id.tv_wait_print, String.valueOf(item.wait_print_num));
                // Listeners are set again on every bind, so a recycled view calls back for its
                // current row.
                helper.getView(R.id.ll_wait_check).setOnClickListener(v -> homeListener.waitCheck());
                helper.getView(R.id.ll_gohome_get).setOnClickListener(v -> homeListener.visit());
                helper.getView(R.id.ll_wait_print).setOnClickListener(v -> homeListener.waitPrint());
                helper.getView(R.id.ll_exit).setOnClickListener(v -> homeListener.exit());
                break;
            case 1:
                helper.setText(R.id.tv_title, item.title);
                break;
            case 2:
                helper.setText(R.id.tv_content, item.enums.title);
                helper.setImageResource(R.id.iv_item,
                        context.getResources().getIdentifier(item.enums.res_id, "drawable", "cn.drasavia.pro.scanner_phone"));
                helper.getView(R.id.tv_content).setEnabled(item.useable);
                break;
            case 3:
                // The five tab views are bound on every bind, so a recycled row's selection always
                // follows its current item.
                TextView[] tvs = new TextView[5];
                tvs[0] = helper.getView(R.id.tv_index0);
                tvs[1] = helper.getView(R.id.tv_index1);
                tvs[2] = helper.getView(R.id.tv_index2);
                tvs[3] = helper.getView(R.id.tv_index3);
                tvs[4] = helper.getView(R.id.tv_index4);
                for (int i = 0; i < tvs.length; i++) {
                    tvs[i].setOnClickListener(v -> {
                        homeListener.switchTab((TextView) v);
                    });
                    // Only the tab whose index equals select_index is selected; a value outside
                    // 0–4 leaves all five unselected.
                    if (i==item.select_index) {
                        tvs[i].setSelected(true);
                    } else {
                        tvs[i].setSelected(false);
                    }
                }
                break;
            case 4:
                ViewGroup.LayoutParams layoutParams4 = helper.itemView.getLayoutParams();
                int dp2px = DeviceInfoUtil.getInstance().dp2px(context, 120f);
                // Fills what remains of the screen; with screenHeight 2340, dp2px returning 360
                // and statusBarHeight 72, the height is 2340 − 360 − 72 = 1908.
                layoutParams4.height=screenHeight-dp2px-statusBarHeight;
                helper.itemView.setLayoutParams(layoutParams4);

                break;
        }
    }

    /**
     * Callbacks from the header row (type 0) and the tab row (type 3). switchTab receives the
     * clicked tab's TextView.
     */
    public interface HomeListener {
        void waitCheck();
        void visit();
        void waitPrint();
        void exit();
        void switchTab(TextView textView);
    }
}
