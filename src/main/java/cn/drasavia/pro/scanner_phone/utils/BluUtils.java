/*
 * Helpers for Bluetooth label printing. initBluService starts BluService. The two print methods
 * build a MsgBean on the app's main handler, choose a print action, and hand the bean to the
 * manager of the static BluService.service, so that service must be running when the posted task
 * executes. getBitmapView inflates one of three label layouts for the bean's page size. It then
 * fills in the title, the time, the code image and the pickup code split into a prefix and a last
 * part.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.service.BluService;

public class BluUtils {
    private BluUtils() {
    }

    /**
     * Holder-class idiom: the instance is built when SingletonHolder is first loaded, and class
     * initialization makes this thread-safe.
     */
    public static BluUtils getInstatce() {
        return SingletonHolder.instatce;
    }

    private static class SingletonHolder {
        public static BluUtils instatce = new BluUtils();
    }

    /**
     * Starts the service rather than binding to it, so the service runs independently of the
     * caller.
     */
    public void initBluService(Context context){
        Intent intent = new Intent(context, BluService.class);
        context.startService(intent);
    }

    /**
     * Posted to the app handler, so this returns before printing begins. Page size comes from
     * preferences with 60x40 as the default, which matches the largest template in getBitmapView.
     * Print action 2 is set before the bean is sent.
     */
    public void printPickCode(final String expCode,final String pickUpCode){
        JlbApp.mApp.mHandler.post(()-> {
            MsgBean msgBean = new MsgBean();
            msgBean.width = SPUtil.getInt("printerPageWidth", 60);
            msgBean.height = SPUtil.getInt("printerPageHeight", 40);
            msgBean.title = "示例快递点";
            msgBean.expCode = expCode;
            msgBean.pickUpCode = pickUpCode;
            msgBean.time = DateUtils.getCurrentTimeYMD();
            BluService.service.getBtManager().setPrintAction(2);
            LogUtil.d("PRINT_DIDUI_PICK_UP_CODE_RESULTCODE", JsonUtil.toJson(msgBean));
            BluService.service.getBtManager().sendMessage(msgBean);
        });

    }
    /**
     * Like printPickCode, but the page size comes from the caller, no expCode is set, and the
     * print action is 3.
     */
    public void printNewShelfPickCode(final int w,final int h,final String pickUpCode){
        JlbApp.mApp.mHandler.post(()-> {
            MsgBean msgBean = new MsgBean();
            msgBean.width = w;
            msgBean.height = h;
            msgBean.title = "示例快递点";
            msgBean.pickUpCode = pickUpCode;
            msgBean.time = DateUtils.getCurrentTimeYMD();
            LogUtil.d("PRINT_PICK_UP_CODE_RESULTCODE", JsonUtil.toJson(msgBean));
            BluService.service.getBtManager().setPrintAction(3);
            BluService.service.getBtManager().sendMessage(msgBean);

        });
    }

    /**
     * Returns null for a null item or for any size other than 60x40, 50x30 or 40x30 (width x
     * height).
     */
    public    View getBitmapView(Context mContext, MsgBean item,Bitmap qrcodeBitmap) {
        View view = null;
        if (item == null) {
            return null;
        }
        if (item.height == 40 && item.width == 60) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_up_code_template, null);

        } else if (item.height == 30 && item.width == 50) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_up_code_template_middle, null);
        } else if (item.height == 30 && item.width == 40) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pick_up_code_template_small, null);
        } else {
            LogUtil.d("不支持当前尺寸");
        }
        if (view == null) {
            LogUtil.d("view为空");
            return null;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvPickupCodePrefix = view.findViewById(R.id.tv_pickup_code_prefix);
        TextView tvPickupCodeLast = view.findViewById(R.id.tv_pickup_code_last);
        TextView tvTime = view.findViewById(R.id.tv_time);
        ImageView ivExpCode = view.findViewById(R.id.iv_exp_code);
        tvTitle.setText(item.title);
        tvTime.setText(item.time);
        ivExpCode.setImageBitmap(qrcodeBitmap);
        // An empty pickup code is only logged; the text is still split and set.
        if (TextUtils.isEmpty(item.pickUpCode)) {
            LogUtil.d("不支持当前尺寸");
        }
        tvPickupCodePrefix.setText(StringUtil.getPickUpCodePrefixStr(item.pickUpCode));
        tvPickupCodeLast.setText(StringUtil.getPickUpCodeLastStr(item.pickUpCode));
        // With the bold-last-part preference on, the last part is bold and the prefix shrinks. On
        // 60x40, for example, the prefix is 24sp against a 34sp last part, while with the
        // preference off both are 34sp.
        boolean isOpenBoldPickupCodeLastNumber= SPUtil.getBoolean("key_open_bold_pickup_code_last_number");
        tvPickupCodeLast.setTypeface(Typeface.defaultFromStyle(isOpenBoldPickupCodeLastNumber?Typeface.BOLD:Typeface.NORMAL));
        if (item.height == 40 && item.width == 60) {
            tvPickupCodePrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, isOpenBoldPickupCodeLastNumber?24f:34.0f);
            tvPickupCodeLast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34.0f);
        } else if (item.height == 30 && item.width == 50) {
            tvPickupCodePrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, isOpenBoldPickupCodeLastNumber?20f:28.0f);
            tvPickupCodeLast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
        } else if (item.height == 30 && item.width == 40) {
            tvPickupCodePrefix.setTextSize(TypedValue.COMPLEX_UNIT_SP, isOpenBoldPickupCodeLastNumber?16f:22.0f);
            tvPickupCodeLast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0f);
        }

        return view;
    }

}
