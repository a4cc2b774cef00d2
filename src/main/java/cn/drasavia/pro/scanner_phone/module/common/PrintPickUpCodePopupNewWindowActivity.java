/*
 * Shows a full-window dialog for printing a pickup code, with a message built from the "exp_code"
 * and "open_code" intent extras and a row that opens a drop-down of three fixed paper sizes.
 * Picking a size writes its width and height straight to SPUtil under "printerPageWidth" and
 * "printerPageHeight", so the choice is kept in preferences rather than returned. The confirm
 * button shows a success toast and finishes with result code 211 and an empty intent. Cancel, or
 * any touch on the ll_content layout, finishes without calling setResult.
 */
package cn.drasavia.pro.scanner_phone.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class PrintPickUpCodePopupNewWindowActivity extends FragmentActivity implements View.OnClickListener {


    //展示数据
    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.dialog_message)
    TextView dialogMessage;
    @BindView(R.id.iiv_page_size)
    ImgItemView iivPageSize;
    @BindView(R.id.dialog_cancel)
    CommonButton dialogCancel;
    @BindView(R.id.view_middle)
    View viewMiddle;
    @BindView(R.id.dialog_ok)
    CommonButton dialogOk;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    /**
     * Created on the first click of the size row and reused after that; the item-click listener
     * dismisses it, which works because items can only be clicked while this popup is showing.
     */
    private SelectPopupWindow courierSpw;
    private SelectPageSizeAdapter mPageSizeSelectAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_pick_up_code_new_popup_window);
        // Binding must follow setContentView, because it looks the ids up in the inflated layout;
        // initUi runs after it, since it uses the bound fields.
        ButterKnife.bind(this);
        initData();
        initUi();
    }


    private void initUi() {
        // Makes the window fill the screen in both directions, overriding whatever size the
        // activity theme gives it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        String expCode = getIntent().getStringExtra("exp_code");
        String openCode = getIntent().getStringExtra("open_code");
        dialogTitle.setText("打印取件码");
        // The tip resource is formatted with the express code first and the open code second, and
        // the result is parsed as HTML so any markup in the resource is rendered.
        dialogMessage.setText(Html.fromHtml(getString(R.string.print_pick_up_code_tips_format2, expCode, openCode)));
        //选择纸张大小初始化
        List<PageSizeBean> pageSizeBeanList = new ArrayList<>(3);
        pageSizeBeanList.add(new PageSizeBean(3, 40, 30));
        pageSizeBeanList.add(new PageSizeBean(2, 50, 30));
        pageSizeBeanList.add(new PageSizeBean(1, 60, 40));

        // When nothing has been saved yet the label shows 60 by 40; a saved size is shown as is,
        // even if it matches none of the three options below.
        int currPageWidth = SPUtil.getInt("printerPageWidth", 60);
        int currPageHeight = SPUtil.getInt("printerPageHeight", 40);
        iivPageSize.setLeftText(getString(R.string.page_size_format, currPageWidth, currPageHeight));
        mPageSizeSelectAdapter = new SelectPageSizeAdapter(PrintPickUpCodePopupNewWindowActivity.this);


        // pos indexes the adapter's data list; the width and height of that entry are saved as two
        // separate preference writes, then the label is refreshed and set to black text.
        mPageSizeSelectAdapter.setOnItemClickListener((pos) -> {
            courierSpw.dismiss();
            SPUtil.putInt("printerPageWidth", mPageSizeSelectAdapter.data.get(pos).width);
            SPUtil.putInt("printerPageHeight", mPageSizeSelectAdapter.data.get(pos).height);
            iivPageSize.setLeftText(getString(R.string.page_size_format, mPageSizeSelectAdapter.data.get(pos).width, mPageSizeSelectAdapter.data.get(pos).height)); // 纸张大小
            iivPageSize.setLeftTextColor(getResources().getColor(R.color.text_color_black));
        });
        // The listener is attached before the data so it is in place by the time rows can be
        // shown.
        mPageSizeSelectAdapter.setData(pageSizeBeanList);

        dialogCancel.setOnClickListener(this);
        dialogOk.setOnClickListener(this);
        iivPageSize.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                finish();
                break;
            case R.id.dialog_ok:
                requestOrderReturn();
                break;
            case R.id.iiv_page_size:
                // The adapter receives three items in initUi, so the no-data toast is reached only
                // if that list is emptied.
                if (mPageSizeSelectAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        // The popup is as wide as the clicked size row and hangs below it.
                        courierSpw = new SelectPopupWindow(PrintPickUpCodePopupNewWindowActivity.this, mPageSizeSelectAdapter, v.getWidth(), 0, 0);
                    }
                    courierSpw.showAsDropDown(v);
                } else {
                    JlbApp.mApp.toast(getString(R.string.no_data));
                }
                break;
        }
    }


    /**
     * Sends nothing anywhere: it only toasts success and returns code 211, since the chosen size
     * already sits in preferences for whoever reads it.
     */
    private void requestOrderReturn() {
        JlbApp.mApp.toast(getString(R.string.operation_success));
        Intent mIntent = new Intent();
        setResult(211, mIntent);
        finish();
    }


    /**
     * Bound to ll_content's touch listener, so the first touch on that layout closes the dialog
     * without a result.
     */
    @OnTouch(R.id.ll_content)
    void llContentEvent() {
        finish();
    }



    /**
     * Inner, non-static adapter, so each instance holds a reference to the activity; convert
     * writes each size into tv_content as width, "*", height, for example "60*40".
     */
    public class SelectPageSizeAdapter extends BaseAdapter<PageSizeBean> {

        SelectPageSizeAdapter(Context context) {
            super(context, R.layout.item_express_company);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, PageSizeBean item) {
            helper.setText(R.id.tv_content, item.width + "*" + item.height);
        }

    }
}
