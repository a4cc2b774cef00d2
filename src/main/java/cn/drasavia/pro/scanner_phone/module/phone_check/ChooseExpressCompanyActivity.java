/*
 * Shows the courier companies fetched from the server and opens PhoneCheckHandleActivity for the
 * one the user taps. onCreate wires the RecyclerView to a SelectCourierAdapter and registers this
 * activity as its click listener before starting the request. The response fills the adapter, and
 * onItemClick reads the tapped entry back from that same adapter by position.
 */
package cn.drasavia.pro.scanner_phone.module.phone_check;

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
import cn.drasavia.pro.scanner_phone.module.lanjian_out.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;

public class ChooseExpressCompanyActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the rows on screen, and onItemClick looks up entries here by position, so positions
     * match whatever list setData last received.
     */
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
        requestExpList();
    }


    @Override
    public void onItemClick(int pos) {
        // If no entry comes back for the position, nothing is started.
        CourierCompanyBean courierCompanyBean = mAdapter.get(pos);
        if (courierCompanyBean != null) {
            Intent intent = new Intent(ChooseExpressCompanyActivity.this, PhoneCheckHandleActivity.class);
            // The id travels as the "express_id" string extra; the extra first entry added in
            // onSuccess sends "0".
            intent.putExtra("express_id", courierCompanyBean.id);
            startActivity(intent);
        }
    }

    private void requestExpList() {
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.<List<CourierCompanyBean>>io2Main(this))
                .subscribe(new MyObserver<List<CourierCompanyBean>>(this, false) {

                    @Override
                    protected void onSuccess(List<CourierCompanyBean> courierCompanyBeans) {
                        // A missing or empty list leaves the adapter untouched, so the extra first
                        // entry is never shown on its own.
                        if (courierCompanyBeans == null || courierCompanyBeans.size() == 0) {
                            return;
                        }
                        // An extra entry with id "0" is inserted at index 0, which shifts every
                        // server entry down one position: with 3 companies from the server, the
                        // adapter gets 4 rows and tapping row 1 opens the first server company.
                        CourierCompanyBean courierCompanyBeans1 = new CourierCompanyBean();
                        courierCompanyBeans1.name = "全部快递";
                        courierCompanyBeans1.id = "0";
                        courierCompanyBeans.add(0, courierCompanyBeans1);
                        mAdapter.setData(courierCompanyBeans);
                    }
                });
    }

}
