/*
 * Lets the courier report a problem with the opened cell instead of completing the delivery.
 * onCreate fills the summary from the starting intent's extras and starts loading the list of
 * trouble types. The drop-down opens only once that list has arrived, and the pick is held in
 * currentTroubleBean. Confirming sends the connection id, phone, cell and trouble type id to the
 * server. On success it returns result code 122 with cab_code to the caller; cancel just finishes
 * without a result.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CellOpenedResult;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.SoftKeyBoardUtil;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import java.util.List;

public class Step4_Trouble_Activity extends BaseActivity {
    @BindView(R.id.tv_exp_name)
    TextView tv_exp_name;
    @BindView(R.id.tv_cab_code)
    TextView tv_cab_code;
    @BindView(R.id.tv_cab_name)
    TextView tv_cab_name;
    @BindView(R.id.tv_cell_code)
    TextView tv_cell_code;
    @BindView(R.id.tv_exp_code)
    TextView tv_exp_code;
    @BindView(R.id.tv_trouble_type)
    TextView tv_trouble_type;
    @BindView(R.id.iv_trouble_type)
    ImageView iv_trouble_type;
    private CellOpenedResult cellOpenedResult;
    private ConnectionInfoBean connectionInfoBean;
    private String cab_code;
    private String cab_name;
    private String exp_code;
    private String phone;
    /**
     * Null until the trouble-type request succeeds; while it is null, taps on the type row do
     * nothing.
     */
    private List<TroubleBean> troubleBeans;
    private TroubleBean currentTroubleBean;
    private SelectPopupWindow spw;
    private SelectAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_delivery_step4_trouble;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        Intent intent = getIntent();
        cellOpenedResult = intent.getParcelableExtra("cell_opened_result");
        connectionInfoBean = intent.getParcelableExtra("connection_info_bean");
        exp_code = intent.getStringExtra("exp_code");
        cab_code = intent.getStringExtra("cab_code");
        cab_name = intent.getStringExtra("cab_name");
        phone = intent.getStringExtra("phone");
        // connectionInfoBean and cellOpenedResult are used without a check here, so the starting
        // intent must carry both.
        tv_exp_name.setText(connectionInfoBean.express_name);
        tv_cab_code.setText(cab_code);
        tv_cab_name.setText(cab_name);
        tv_exp_code.setText(exp_code);
        tv_cell_code.setText(cellOpenedResult.desc);
        getTroublebleTypeList();
    }

    @OnClick(R.id.ll_trouble_type)
    public void ll_trouble_type(View view) {
        if (troubleBeans == null) return;
        // The adapter and popup are built on the first tap after loading and reused afterwards;
        // the adapter receives the list only at that point.
        if (adapter == null) {
            adapter = new SelectAdapter(this);
            // Picking an item closes the popup, records the choice and switches the label's text
            // color to black.
            adapter.setOnItemClickListener(pos -> {
                spw.dismiss();
                currentTroubleBean = adapter.get(pos);
                tv_trouble_type.setText(currentTroubleBean.name);
                tv_trouble_type.setTextColor(getResources().getColor(R.color.text_color_black));
            });
            adapter.setData(troubleBeans);
        }
        if (spw == null) {
            // The popup takes the tapped row's width when it is created. Its dismiss listener
            // turns the arrow back down, pairing with the up arrow set after showing.
            spw = new SelectPopupWindow(this, adapter, view.getWidth(), 0, 0);
            spw.setOnDismissListener(() -> iv_trouble_type.setImageResource(R.drawable.icon_arrow_down_gray));
        }

        // The soft keyboard is hidden before the drop-down is shown so the two do not overlap.
        SoftKeyBoardUtil.getInstance().hide(this, view);
        spw.showAsDropDown(view);
        iv_trouble_type.setImageResource(R.drawable.icon_arrow_up_gray);
    }

    @OnClick(R.id.bt_cancel)
    public void bt_cancel() {
        finish();
    }

    @OnClick(R.id.bt_confirm)
    public void bt_confirm() {
        // A chosen trouble type is required first, and only this case shows a toast; the later
        // checks for missing data end silently.
        if (currentTroubleBean == null) {
            JlbApp.mApp.toast(getString(R.string.trouble_type_info));
            return;
        }
        //确定
        if (connectionInfoBean == null) return;

        if (cellOpenedResult == null) return;

        if (TextUtils.isEmpty(cab_code)) return;
        // The cell is identified as cab_code, a hyphen and the cell code, the same form the finish
        // screen sends; "A01" with code "05" gives "A01-05".
        RetrofitUtils.getApiUrl().problem_cab_complete(String.valueOf(connectionInfoBean.id), phone,
                cab_code + "-" + cellOpenedResult.code, String.valueOf(currentTroubleBean.id))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.trouble_type_success));
                        AlarmSoundUtil.getInstance().play(101);
                        backSelectCell();
                    }
                });
    }

    /**
     * The intent is only result data for the caller, which receives code 122 and cab_code. Unlike
     * the finish screen's reselection results, no cab_info is sent back.
     */
    public void backSelectCell() {
        Intent intent = new Intent(this, Step2_Activity.class);
        intent.putExtra("cab_code", cab_code);
        setResult(122, intent);
        finish();
    }

    private void getTroublebleTypeList() {
        // The result replaces troubleBeans only when it is non-null, so an empty list is stored
        // but a null body is ignored.
        RetrofitUtils.getApiUrl().troubleTypeList("1", null)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<TroubleBean>>(this) {
                    @Override
                    protected void onSuccess(List<TroubleBean> troubleBeans) {
                        if (troubleBeans == null) return;
                        Step4_Trouble_Activity.this.troubleBeans = troubleBeans;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }

    /**
     * Binds each trouble type's name into tv_content of the item1 row layout.
     */
    private class SelectAdapter extends BaseAdapter<TroubleBean> {

        SelectAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, TroubleBean item) {
            helper.setText(R.id.tv_content, item.name);
        }
    }
}
