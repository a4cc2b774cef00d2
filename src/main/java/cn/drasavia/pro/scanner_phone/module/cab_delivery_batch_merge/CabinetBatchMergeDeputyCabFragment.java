/*
 * First pager tab of the merge choose activity. It loads the slave cabinets for the activity's
 * cab_code, lets the user pick some, and then opens the chosen cells before moving to the next
 * screen. The confirm button is enabled only while getResultIds is non-empty; this is rechecked
 * after each row change and after clearing. Batch delivery goes on to Step3_Activity. The merge
 * modes go to the OCR or camera screen with request code 157 and reload the list when that screen
 * returns 169 or 207.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.SpacesItemDecoration;

public class CabinetBatchMergeDeputyCabFragment extends BaseFragment implements CabinetBatchMergeDeputyCabAdapter.OnSmoothRadioItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.bt_define)
    CommonButton btDeputyDefine;

    private CabinetBatchMergeDeputyCabAdapter mAdapter;
    /**
     * Stays null if the fragment is hosted by another activity. init and every later call use it
     * without a check, so the host must be CabinetBatchMergeChooseActivity.
     */
    private CabinetBatchMergeChooseActivity activity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_cab_batch_merge_deputy_cab;
    }

    @Override
    protected void init() {
        if (mActivity instanceof CabinetBatchMergeChooseActivity) {
            activity = (CabinetBatchMergeChooseActivity) mActivity;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        int vspace = DeviceInfoUtil.getInstance().dp2px(activity, 12);
        int hspace = DeviceInfoUtil.getInstance().dp2px(activity, 15);
        // Uses 15 dp on the left and right and 12 dp on the top and bottom around each row.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(hspace, hspace, vspace, vspace));
        mAdapter = new CabinetBatchMergeDeputyCabAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        // Registering this fragment means every row check change comes back to
        // onSmoothRadioItemClick.
        mAdapter.setSmoothRadioItemClickListener(this);
        // The button starts disabled because nothing can be selected until the list has loaded.
        requestCabInfo(activity.cab_code);
        //禁用按钮
        btDeputyDefine.setEnabled(false);
    }

    /**
     * 刷新Fragment数据
     */
    private void refreshFragmentData() {
        // Skips the reload while the activity is finishing, when the response would only update a
        // closing screen.
        if (!activity.isFinishing()) {
            //禁用按钮
            btDeputyDefine.setEnabled(false);
            requestCabInfo(activity.cab_code);
        }
    }

    private void requestCabInfo(String cab_code) {
        // An empty code would request no cabinet, so it shows a toast and leaves the list as it
        // is.
        if (TextUtils.isEmpty(cab_code)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }

        RetrofitUtils.getApiUrl().slave_list(cab_code).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(activity, false) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // A null bean, a null list or an empty list all show the empty stub and
                        // clear the old rows, so a reload never leaves stale entries.
                        if (bean == null || bean.slave_list == null || bean.slave_list.size() == 0) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            mAdapter.clear();
                        } else {
                            vsEmpty.setVisibility(View.GONE);
                            mAdapter.setData(bean.slave_list);
                        }
                    }
                });
    }

    @OnClick(R.id.bt_define)
    public void submit() {
        if (mAdapter == null) return;
        // Uses the same joined string as the submit call, so an empty result means no row has
        // select 1.
        if (TextUtils.isEmpty(mAdapter.getResultIds())) {
            JlbApp.mApp.toast(getString(R.string.please_choose_cell));
            return;
        }
        requestOpenCell();
    }

    private void requestOpenCell() {
        // The fourth argument is 0 for GUITI_DELIVERY_BATCH and 1 for any other access type. The
        // third argument is always empty.
        RetrofitUtils.getApiUrl().batch_openCellOccupy(activity.cab_code, mAdapter.getResultIds(), "",
                (activity.accessType == AccessType.GUITI_DELIVERY_BATCH) ? 0 : 1)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabOpenCellResult>(activity) {
                    @Override
                    protected void onSuccess(CabOpenCellResult result) {
                        Intent intent = new Intent();
                        //柜梯并集寄件：跳转  输入寄件信息
                        if (activity.accessType == AccessType.GUITI_DELIVERY_BATCH) {
                            intent.setClass(activity, Step3_Activity.class);
                            // This path passes cabinetBean.code as cab_code, while the merge path
                            // passes the activity's cab_code taken from the intent.
                            intent.putExtra("cab_code", activity.cabinetBean.code);
                            intent.putExtra("cab_name", activity.cabinetBean.name);
                            intent.putExtra("cabinetBean", activity.cabinetBean);
                            startActivity(intent);
                        } else {
                            //触屏合并寄件 跳转  拍照界面  人工录入界面
                            intent.setClass(activity, activity.accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL
                                    ? CabinetBatchMergeLocalOcrActivity.class : CabinetBatchMergeCameraActivity.class);
                            intent.putExtra("access_type", activity.accessType);
                            intent.putExtra("cabinetBean", activity.cabinetBean);
                            intent.putExtra("cab_code", activity.cab_code);
                            intent.putExtra("cell_codes", mAdapter.getResultIds());
                            // The next screen needs the opened cells, so an empty cell_list stays
                            // here with a toast. The request code 157 must match the check in
                            // onActivityResult.
                            if (result.cell_list.size() > 0) {
                                intent.putExtra("cellResult", result);
                                startActivityForResult(intent, 157);
                            } else {
                                JlbApp.mApp.toast(getString(R.string.open_cell_fail));
                            }
                        }

                    }
                });

    }

    /**
     * 清空Item选择
     */
    public void emptyChoiceItem(boolean isEmptyChoice) {

        // Null data means the list never loaded, so the method returns before touching the button.
        if (mAdapter.data == null) return;
        // With false nothing is cleared, but the button state is still recomputed below.
        if (isEmptyChoice) {
            for (int i = 0; i < mAdapter.data.size(); i++) {
                if (mAdapter.data.get(i).select == 1) {
                    mAdapter.data.get(i).select = 0;
                }
            }
            // Rebinding runs convert for each row, and convert sets every button from the cleared
            // select flags.
            mAdapter.notifyDataSetChanged();
        }
        btDeputyDefine.setEnabled(!TextUtils.isEmpty(mAdapter.getResultIds()));

    }


    @Override
    public void onSmoothRadioItemClick(int pos) {
        //是否停用按钮
        activity.emptyChoice(!TextUtils.isEmpty(mAdapter.getResultIds()));
        btDeputyDefine.setEnabled(!TextUtils.isEmpty(mAdapter.getResultIds()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 157 with result 169 or 207; any other result keeps the current
        // list and choices.
        if (requestCode == 157) {
            if (resultCode == 169 || resultCode == 207) {
                refreshFragmentData();
            }
        }

    }
}
