/*
 * Shows the selected cabinet's cell types that have idle cells, lets the user pick how many of
 * each to open, and sends one batch open request for the picks. init takes the cabinet code from
 * the host CabinetBatchMergeChooseActivity and loads the cell summary. Each counter change updates
 * the confirm button and tells the host whether anything is chosen. After a successful open, the
 * fragment moves to the next screen for the host's access type. When the merge screen returns with
 * one of two result codes, it reloads the summary and sets every choice back to zero.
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
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.cab_delivery_batch.Step3_Activity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 格口类型的fragment<br>
 */
public class CabinetBatchMergeCellTypeFragment extends BaseFragment implements BaseAdapter.OnItemClickListener, CabinetBatchMergeCellTypeAdapter.OnItemValueChangeListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;
    @BindView(R.id.bt_define)
    CommonButton btCellDefine;
    CabinetBatchMergeCellTypeAdapter mAdapter;

    /**
     * The host screen. Requests and the next screen read cab_code, cabinetBean and accessType from
     * it.
     */
    private CabinetBatchMergeChooseActivity activity;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_cab_batch_merge_cell_type;
    }

    @Override
    protected void init() {
        // The host is stored only if it is a CabinetBatchMergeChooseActivity. The rest of the
        // fragment reads the host's fields through this reference.
        if(mActivity instanceof CabinetBatchMergeChooseActivity) {
            activity = (CabinetBatchMergeChooseActivity) mActivity;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new CabinetBatchMergeCellTypeAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemValueChangeListener(this);

        requestCabInfo(activity.cab_code);
        // The confirm button stays disabled until a counter reports a value above zero.
        btCellDefine.setEnabled(false);
    }

    private void requestCabInfo(String cab_code) {
        // An empty or null code sends no request, so the list keeps its current contents.
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl()
                .cell_summary(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(activity, false) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // Falls back to the empty view when no cell type has an idle cell, even if
                        // the server returned some types.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0 || getGreaterThanZeroData(bean.cell_info).size() == 0) {
                            vsEmpty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mAdapter.clear();
                        } else {
                            mAdapter.clear();
                            mRecyclerView.setVisibility(View.VISIBLE);
                            vsEmpty.setVisibility(View.GONE);
                            // The list is filtered again here, so the adapter only holds types
                            // with idle_count above 0.
                            mAdapter.setData(getGreaterThanZeroData(bean.cell_info));
                        }
                    }
                });
    }

    /**
     * Keeps entries with idle_count above 0 in their original order. For example, idle counts 3, 0
     * and 2 yield the first and third items.
     */
    private List<CabinetInfoBean.CellInfoBean> getGreaterThanZeroData(List<CabinetInfoBean.CellInfoBean> cellInfoBean) {
        List<CabinetInfoBean.CellInfoBean> cellInfoBeanList = new ArrayList<>();
        if(cellInfoBean.isEmpty()){
            return new ArrayList<>();
        }
        for (int i = 0; i < cellInfoBean.size(); i++) {
            if(cellInfoBean.get(i).idle_count > 0){
                cellInfoBeanList.add(cellInfoBean.get(i));
            }
        }
        return cellInfoBeanList;
    }

    @Override
    public void onItemClick(int pos) {

    }

    @OnClick({R.id.bt_define})
    public void submit() {
        // If nothing is chosen, the user sees a toast and no request is sent.
        if(mAdapter.getResultList().size() == 0) {
            JlbApp.mApp.toast(getString(R.string.please_choose_cell));
            return;
        }
        requestOpenCell();
    }

    /**
     * 清除选项
     */
    public void emptyChoiceItem(boolean isEmptyChoice){
        if(mAdapter.data == null) {
            return;
        }
        // Setting value to zero on each item and redrawing resets every counter. The button state
        // is recomputed in either case.
        if(isEmptyChoice) {
            for (int i = 0; i < mAdapter.data.size(); i++) {
                mAdapter.data.get(i).value = 0;
            }
            mAdapter.notifyDataSetChanged();
        }
    
        btCellDefine.setEnabled(mAdapter.getResultList().size() > 0);
    }
    
    /**
     * 按所选格口类型批量开格口
     */
    private void requestOpenCell() {
        LogUtil.d("open_cell_map_list", JsonUtil.toJson(mAdapter.getResultList()));
        Map<String, Object> params = new HashMap<>();
        params.put("cabinet_code", activity.cab_code);
        // The chosen types and counts are sent as a JSON string of OpenCellBean items.
        params.put("open_cell_map_list", JsonUtil.toJson(mAdapter.getResultList()));
        params.put("client_device", "assistant");
        // is_local_cell is 0 for the plain batch flow and 1 for every other access type.
        params.put("is_local_cell", activity.accessType == AccessType.GUITI_DELIVERY_BATCH ? 0 : 1);
        RetrofitUtils.getApiUrl().batchOpenBoxByType(params)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<CabOpenCellResult>(activity) {
                    @Override
                    protected void onSuccess(final CabOpenCellResult result) {
                        Intent intent = new Intent();
                        // The plain batch flow goes to Step3_Activity with the cabinet's code and
                        // name and does not wait for a result.
                        if (activity.accessType == AccessType.GUITI_DELIVERY_BATCH) {
                            intent.setClass(activity, Step3_Activity.class);
                            intent.putExtra("cab_code", activity.cabinetBean.code);
                            intent.putExtra("cab_name", activity.cabinetBean.name);
                           startActivity(intent);
                        } else {
                            // Other flows pick the local OCR screen or the camera screen by access
                            // type. That screen is started with request code 157, and only when at
                            // least one cell opened.
                            intent.setClass(activity, activity.accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL ? CabinetBatchMergeLocalOcrActivity.class : CabinetBatchMergeCameraActivity.class);
                            intent.putExtra("access_type", activity.accessType);
                            intent.putExtra("cabinetBean", activity.cabinetBean);
                            intent.putExtra("cab_code", activity.cab_code);
                            if(result.cell_list.size()> 0) {
                                intent.putExtra("cellResult", result);
                                startActivityForResult(intent, 157);
                            } else {
                                JlbApp.mApp.toast(getString(R.string.open_cell_fail));
                            }
                        }
                    }
                });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 157: request code of the batch merge screen; 169 / 207: result codes that require a refresh
        if(requestCode == 157) {
            if(resultCode == 169 || resultCode == 207) {
                refreshFragmentData();
            }
        }
    }
    
    private void refreshFragmentData() {
        // The reload is skipped while the host is finishing, but the choices below are still
        // cleared.
        if(!activity.isFinishing()) {
            btCellDefine.setEnabled(false);
            requestCabInfo(activity.cab_code);
        }
        emptyChoiceItem(true);
    }
    @Override
    public void onItemValueChange(int pos, int value) {
        // Recomputes the selection on each change and tells the host whether any type has a count
        // above 0.
        btCellDefine.setEnabled(mAdapter.getResultList().size() > 0);
        activity.emptyChoice(mAdapter.getResultList().size() > 0);
    }
}
