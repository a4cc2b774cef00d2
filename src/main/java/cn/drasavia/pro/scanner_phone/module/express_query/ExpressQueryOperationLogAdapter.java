/*
 * Binds operation log entries into list rows. Each row shows the update time as its title and
 * either the remark text or an image link. StringUtil.getHttpImageUrl decides which: when it finds
 * a URL in the remark, the row gets a blue link label whose tap passes that URL to the listener
 * given at construction. Otherwise the remark shows as gray plain text.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.ExpressOperationLogResult;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;

public class ExpressQueryOperationLogAdapter extends BaseAdapter<ExpressOperationLogResult> {

    private Context mContext;

    private onClickListener mListener;

    public interface onClickListener {
        void onClickListener(String imageUrl);
    }

    public ExpressQueryOperationLogAdapter(Context context, onClickListener listener) {
        super(context, R.layout.item_operation_log);
        mContext = context;
        mListener = listener;

    }

    @Override
    protected void convert(int pos, ViewHolder helper, ExpressOperationLogResult item) {
        helper.setText(R.id.tv_title, item.getUpdate_time() + "");
        if (TextUtils.isEmpty(StringUtil.getHttpImageUrl(item.getRemark()))) {
            helper.setText(R.id.tv_content, item.getRemark() + "");
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_gray));
            // The click listener is cleared because rows are reused and may still carry a handler
            // from an earlier image row.
            helper.getView(R.id.tv_content).setOnClickListener(null);
        } else {
            // The remark carries an image link: show a clickable entry that opens it
            helper.setText(R.id.tv_content, "OCR面单图片->");
            helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.color_2a7cff));
            helper.getView(R.id.tv_content).setOnClickListener(v -> {
                mListener.onClickListener(StringUtil.getHttpImageUrl(item.getRemark()));
            });
        }
    }

}
