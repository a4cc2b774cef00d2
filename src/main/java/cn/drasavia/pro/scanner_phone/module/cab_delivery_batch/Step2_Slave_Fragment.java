/*
 * A tab in Step2_Activity that lists the cabinet's subsidiary cabinets from slave_list. Tapping a
 * row calls open_by_slave with that row's code and the host's cab_code. On success it opens
 * Step3_Activity with the host's code and name. Unlike the cell-type tab, it shows no toast. The
 * list is requested again on every onResume, and the host activity supplies all cabinet data.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.BaseFragment;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

public class Step2_Slave_Fragment extends BaseFragment  implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Set in init only when the host is Step2_Activity; later calls read cab_code and cab_name
     * through it.
     */
    private Step2_Activity activity;
    private Adapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_cab_delivery_batch_step2_slave;
    }

    @Override
    protected void init() {
        if (mActivity instanceof Step2_Activity) {
            activity = (Step2_Activity) mActivity;
        }
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setAdapter(adapter = new Adapter(activity));
        // The fragment receives row taps by position through onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on each resume, so returning from Step3_Activity reloads the list.
        requestCabInfo(activity.cab_code);
    }

    @Override
    public void onItemClick(int pos) {
        // A null item for the tapped position is skipped, and no request is sent.
        CabinetInfoBean.SlaveInfoBean slaveInfoBean = adapter.get(pos);
        if (slaveInfoBean == null) {
            return;
        }
        // The slave's code is converted to text with String.valueOf before it is sent.
        openCellBySlave(String.valueOf(slaveInfoBean.code), activity.cab_code);
    }

    private void requestCabInfo(String cab_code) {
        if (TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().slave_list(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(activity) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // An empty or null response returns early, so the rows already shown stay
                        // unchanged.
                        if (bean == null || bean.slave_list == null || bean.slave_list.size() == 0) {
                          return;
                        }
                        // setData is given the server's list for display.
                        adapter.setData(bean.slave_list);
                    }
                });
    }

    /**
     * 副柜
     */
    private void openCellBySlave(String slave_code, String cab_code) {
        // Both codes must be non-empty, or no request is made.
        if (TextUtils.isEmpty(slave_code) || TextUtils.isEmpty(cab_code)) {
            return;
        }
        RetrofitUtils.getApiUrl().open_by_slave(slave_code, cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(activity) {
                    @Override
                    protected void onSuccess(Object result) {
                        // On success it goes straight to Step3_Activity with the host's code and
                        // name, without a toast.
                        Intent intent = new Intent(activity, Step3_Activity.class);
                        intent.putExtra("cab_code", activity.cab_code);
                        intent.putExtra("cab_name", activity.cab_name);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Each row combines the slave's name and desc.
     */
    private class Adapter extends BaseAdapter<CabinetInfoBean.SlaveInfoBean> {

        Adapter(Context context) {
            super(context, R.layout.item3);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, CabinetInfoBean.SlaveInfoBean item) {
            // For name "B2" and desc "left", the row reads "B2( left )".
            helper.setText(R.id.tv_content, item.name + "( " + item.desc + " )");
        }
    }

}
