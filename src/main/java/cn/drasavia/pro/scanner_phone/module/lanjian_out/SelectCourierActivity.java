/*
 * Shows the courier companies returned by the server and opens CollectOutActivity for the one
 * tapped. onCreate builds the adapter and registers this activity as its item listener before it
 * starts the request. The list stays empty until onSuccess fills it, with a 全部快递 entry (id "0")
 * added in front. A tap passes the chosen bean and the OUT_BOUND access type as extras.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_out;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;

/**
 * 选择快递公司
 */
public class SelectCourierActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private SelectCourierAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_courier;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectCourierAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Called last, so mAdapter already exists when onSuccess calls setData on it.
        requestExpList();
    }

    @Override
    public void onItemClick(int pos) {
        // Position 0 is the 全部快递 entry added in requestExpList, and it is passed on like any
        // server item; a null bean means the tap does nothing.
        CourierCompanyBean courierCompanyBean = mAdapter.get(pos);
        if (null != courierCompanyBean) {
            Intent intent = new Intent(this, CollectOutActivity.class);
            // The extra keys must match the ones CollectOutActivity reads; both values go through
            // putExtra overloads, so each must be Serializable or Parcelable.
            intent.putExtra("access_type", AccessType.OUT_BOUND);
            intent.putExtra("kuaidigongsi", courierCompanyBean);
            startActivity(intent);
        }
    }

    /**
     * 快递公司列表
     */
    private void requestExpList() {
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<CourierCompanyBean>>(this,false) {
                    @Override
                    protected void onSuccess(List<CourierCompanyBean> list) {
                        // A null or empty response leaves the adapter untouched, so not even the
                        // 全部快递 entry appears.
                        if (null == list || list.size() == 0) {
                            return;
                        }
                        // 在列表首位加入“全部快递”，id=0
                        CourierCompanyBean bean = new CourierCompanyBean();
                        bean.name = "全部快递";
                        bean.id = "0";
                        // Inserting at index 0 shifts every server entry down by one, e.g. the
                        // server's first company becomes tap position 1.
                        list.add(0, bean);
                        mAdapter.setData(list);
                    }
                });
    }
}
