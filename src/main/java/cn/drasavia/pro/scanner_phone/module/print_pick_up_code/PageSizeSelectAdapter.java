/*
 * Renders a list of page-size options (width by height) and highlights the checked one, in one of
 * two layout and background styles. The constructors store the size currently in use. While
 * isFirst is set, every bound item whose width and height equal that size is marked checked, so
 * the saved size shows as selected the first time the list appears. Callers that manage the
 * selection themselves call setFirst(false), so that binding stops re-marking items from the
 * stored size.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;

public class PageSizeSelectAdapter extends BaseAdapter<PageSizeBean> {


    /**
     * The size captured at construction. It is compared against items only while isFirst is true.
     */
    private int selectHeight;

    private int selectWidth;
    private boolean isFirst;

    /**
     * Chooses both the row layout in the constructor and the background drawables in convert, so
     * the two stay in step.
     */
    private boolean isBottomDialog;

    public PageSizeSelectAdapter(Context context, int currPageWidth, int currPageHeight) {
        super(context, R.layout.item_select_page_size);
        this.selectHeight = currPageHeight;
        this.selectWidth = currPageWidth;
        isFirst = true;
    }


    public PageSizeSelectAdapter(Context context, int currPageWidth, int currPageHeight,boolean isBottomDialog) {
        super(context, isBottomDialog ? R.layout.item_select_page_size_bottom : R.layout.item_select_page_size);
        this.selectHeight = currPageHeight;
        this.selectWidth = currPageWidth;
        isFirst = true;
        this.isBottomDialog = isBottomDialog;
    }


    @Override
    protected void convert(int pos, ViewHolder helper, PageSizeBean item) {

        if(isFirst){
            // A match only ever sets isChecked and never clears it. Unmatched items keep whatever
            // flag they already carry.
            if(selectWidth == item.width && selectHeight == item.height){
                item.isChecked = true;
            }
        }

        helper.setText(R.id.tv_content,context.getString(R.string.page_size_format,item.width,item.height));
        helper.setTextColor(R.id.tv_content,ContextCompat.getColor(context,item.isChecked?R.color.white:R.color.color_333333));


        if(isBottomDialog){
            helper.setBackgroundResource(R.id.tv_content,item.isChecked?R.drawable.shape_8_029cff:R.drawable.shape_8_write);
        }else {
            helper.setBackgroundResource(R.id.tv_content,item.isChecked ? R.drawable.shape_3_019cff:R.drawable.shape_3_f1f3f2);
        }


    }

    public void setFirst(boolean first) {
        isFirst = first;
    }
}
