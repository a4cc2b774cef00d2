/*
 * Drives the home list, where each HomeBean picks its row layout through its layoutType.
 * getItemViewType returns that value, onCreateViewHolder maps it to one of seven inflated layouts,
 * and convert fills only type 1 (a title) and types 2 and 8 (an icon tile with a label); every
 * other type shows its layout as inflated. The constructor keeps a HomeListener and reads the
 * status bar height and screen size from DeviceInfoUtil.
 */
package cn.drasavia.pro.scanner_phone.module.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.HomeBean;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;

public class HomeFragmentAdapter extends BaseAdapter<HomeBean> {
    private HomeListener homeListener;
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;

    public HomeFragmentAdapter(Context context, HomeListener homeListener) {
        // Passes layout id 0 to the base class because onCreateViewHolder below is overridden and
        // picks the layout per view type.
        super(context, 0);
        this.homeListener = homeListener;
        statusBarHeight = DeviceInfoUtil.getInstance().getStatusBarHeight(context);
        screenWidth = DeviceInfoUtil.getInstance().getScreenWidth(context);
        screenHeight = DeviceInfoUtil.getInstance().getScreenHeight(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own layoutType, so convert can switch on the same value and
        // find the ids of the layout that was inflated for it.
        return data.get(position).layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Type numbers do not match layout file numbers: type 1 inflates home_item6 and type 4
        // inflates home_item1, while 0, 2, 3 and 8 use the layout with the same number.
        switch (viewType) {
            case 0: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item0, parent, false));
                break;
            }
            case 1: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item6, parent, false));
                break;
            }
            case 2: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false));
                break;
            }
            case 3: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item3, parent, false));
                break;
            }
            case 4: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item1, parent, false));
                break;
            }
            case 8: {
                viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item8, parent, false));
                break;
            }
            default: {
                // Covers type 5 and any other unlisted value, for example 7, which all get
                // home_item5.
                viewHolder =  new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item5, parent, false));
                break;
            }

        }
        return viewHolder;
    }

    @Override
    protected void convert(int position, ViewHolder helper, HomeBean item) {
        // Only types 1, 2 and 8 write to the holder; any other type leaves it as inflated.
        switch (item.layoutType) {
            case 1://公告
                helper.setText(R.id.tv_title,item.title);
                break;
            case 2://数量统计
            case 8://item
                // Types 2 and 8 read item.enums, so an item of these types needs it set.
                helper.setText(R.id.tv_content, item.enums.title);
                // These four res_id values draw their icon in iv_item1 instead of iv_item; both
                // visibilities are set on every bind, so a recycled holder never keeps the other
                // image showing.
                if(TextUtils.equals(item.enums.res_id,"new_home_icon5")
                        ||TextUtils.equals(item.enums.res_id,"new_home_icon18")||
                TextUtils.equals(item.enums.res_id,"new_home_icon20")||
                TextUtils.equals(item.enums.res_id,"new_home_icon21")
                ){
                    helper.setVisibility(R.id.iv_item,View.GONE);
                    helper.setVisibility(R.id.iv_item1,View.VISIBLE);
                    // getIdentifier looks up a drawable by its name in the app package and returns
                    // 0 when no drawable has that name.
                    helper.setImageResource(R.id.iv_item1,context.getResources().getIdentifier(item.enums.res_id, "drawable", "cn.drasavia.pro.scanner_phone"));

                }else {
                    helper.setVisibility(R.id.iv_item,View.VISIBLE);
                    helper.setVisibility(R.id.iv_item1,View.GONE);
                    helper.setImageResource(R.id.iv_item,context.getResources().getIdentifier(item.enums.res_id, "drawable", "cn.drasavia.pro.scanner_phone"));

                }
                // The label's enabled state follows useable and is set on every bind, so a
                // recycled row does not keep the previous item's state.
                helper.getView(R.id.tv_content).setEnabled(item.useable);

                break;
            // Types 3, 4 and 5 bind no data.
            case 3://广告位
                break;
            case 4:
                break;
            case 5://最下方图片
                break;
            default:
                break;

        }

    }

    /**
     * Callback handed in through the constructor and kept in homeListener.
     */
    public interface HomeListener {
        void exit();
    }


}
