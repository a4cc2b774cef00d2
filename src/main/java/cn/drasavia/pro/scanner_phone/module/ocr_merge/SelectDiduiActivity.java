/*
 * Loads a list of DiduiBean entries from the server and keeps only those with status 2. It then
 * either closes the screen, hands a single entry straight on, or shows a list to pick from.
 * onCreate reads the access type from the launching intent, wires the adapter to this activity's
 * click handler, and only then calls requestDiduiList. Both the single-entry path and a tapped row
 * end in selectDidui, which passes the chosen bean and the access type on to
 * JieboDeliveryActivity.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDiduiActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private AccessType accessType;
    private SelectDiduiAdapter mAdapter;
    /**
     * One Intent is reused for every selection; each call sets its class and both extras again, so
     * values from an earlier pick under the same keys are overwritten.
     */
    Intent mIntent = new Intent();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_select_didui;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // selectDidui switches on this value, and a switch on a null enum throws
        // NullPointerException, so the launching intent must carry "access_type".
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SelectDiduiAdapter(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        requestDiduiList();
    }

    @Override
    public void onItemClick(int pos) {
        // The tapped row's bean is looked up by position in the adapter's current data; the second
        // argument is the adapter's item count.
        selectDidui(mAdapter.get(pos),mAdapter.getItemCount());
    }

    private void requestDiduiList() {
        RetrofitUtils.getApiUrl()
                .diduiList()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<DiduiBean>>(this, false) {
                    @Override
                    protected void onSuccess(List<DiduiBean> diduiBeans) {
                        // A null response is handled the same way as a list with no usable
                        // entries: show a toast and close.
                        if (diduiBeans == null) {
                            JlbApp.mApp.toast(getString(R.string.heap_no_set));
                            finish();
                        } else {
                            List<DiduiBean> list1 = new ArrayList<>();
                            for (DiduiBean diduiBean : diduiBeans) {
                                // Only entries with status 2 are kept. For example, statuses [1,
                                // 2, 2] leave two entries, so the list is shown.
                                if (diduiBean.status == 2) {
                                    list1.add(diduiBean);
                                }
                            }
                            if (list1.size() == 0) {
                                JlbApp.mApp.toast(getString(R.string.heap_no_set));
                                finish();
                            } else if (list1.size() == 1) {
                                // With exactly one usable entry, the pick list is skipped and that
                                // entry is selected at once.
                                selectDidui(list1.get(0),list1.size());
                            } else {
                                mAdapter.setData(list1);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        // On a failed request the screen is closed rather than left showing an
                        // empty list.
                        finish();
                    }
                });
    }

    private void selectDidui(DiduiBean diduiBean,int totalSize) {
        switch (accessType){
            case DIDUI_MERGE_CLOUD:
            case DIDUI_MERGE_LOCAL:
                mIntent.setClass(this, JieboDeliveryActivity.class);
                mIntent.putExtra("access_type", accessType);
                mIntent.putExtra("diduibean", diduiBean);
                startActivity(mIntent);
                // Passing 0 for both animations means no transition animation plays when the next
                // screen opens.
                overridePendingTransition(0, 0);
                break;
            // For any other access type, selecting an entry does nothing.
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==12101&&resultCode==121){
            finish();
        }
    }
}
