/*
 * Presenter for the statistics screen, forwarding four queries to a DataStatisticsModel. Requests
 * are always sent, and each callback checks isViewAttached itself, so results that arrive after
 * the view detaches are dropped. The three total and detail queries report through overloads of
 * one onSuccess name and share a single onFailure.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.DataStatisticsContract;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ProblemTotalBean;
import cn.drasavia.pro.scanner_phone.entity.ReturnTotalBean;
import cn.drasavia.pro.scanner_phone.entity.WRDetailBean;
import cn.drasavia.pro.scanner_phone.model.DataStatisticsModel;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public class DataStatisticsPresenter extends BasePresenter<DataStatisticsContract.View> implements DataStatisticsContract.Presenter
{
	DataStatisticsModel mModel = null;
	private Context mContext = null;

	public DataStatisticsPresenter(Context context) {
		mContext = context;
		mModel = new DataStatisticsModel(mContext);
	}

	@Override
	public void getExpressList() {
		// The company list is requested even when no view is attached. The check happens only once
		// the result arrives.
		mModel.getExpressList(new MyObserver<List<CourierCompanyBean>>(mContext, false) {
			@Override
			protected void onSuccess(List<CourierCompanyBean> courierCompanyBeans) {
				// A null or empty list is treated like a detached view: the view is not called,
				// and no failure callback runs either.
				if (!isViewAttached() || courierCompanyBeans==null || courierCompanyBeans.size()==0) {
					return;
				}
				mView.onCompanySuccess(courierCompanyBeans);
			}
		});
	}

	@Override
	public void getReturnTotalList(Map<String, Object> option) {
		// The option map goes to the model unchanged, as it does in the two queries below.
		mModel.getReturnTotalList(option, new MyObserver<ReturnTotalBean>(mContext, false) {
			@Override
			protected void onSuccess(ReturnTotalBean returnTotalBean) {
				if (!isViewAttached()) {
					return;
				}
				mView.onSuccess(returnTotalBean);
			}

			@Override
			protected void onFailure(Throwable e, String t) {
				// Base failure handling runs first even if the view is gone; only the view notice
				// is skipped. The other two queries follow the same order.
				super.onFailure(e, t);
				if (!isViewAttached()) {
					return;
				}
				mView.onFailure();
			}
		});
	}

	@Override
	public void getProblemTotalList(Map<String, Object> option) {
		mModel.getProblemTotalList(option, new MyObserver<ProblemTotalBean>(mContext, false) {
			@Override
			protected void onSuccess(ProblemTotalBean problemTotalBean) {
				if (!isViewAttached()) {
					return;
				}
				mView.onSuccess(problemTotalBean);
			}
			@Override
			protected void onFailure(Throwable e, String t) {
				super.onFailure(e, t);
				if (!isViewAttached()) {
					return;
				}
				mView.onFailure();
			}
		});
	}

	@Override
	public void getWRList(Map<String, Object> option) {
		mModel.getWRList(option, new MyObserver<WRDetailBean>(mContext, false) {
			@Override
			protected void onSuccess(WRDetailBean wrDetailBean) {
				if (!isViewAttached()) {
					return;
				}
				mView.onSuccess(wrDetailBean);
			}

			@Override
			protected void onFailure(Throwable e, String t) {
				super.onFailure(e, t);
				if (!isViewAttached()) {
					return;
				}
				mView.onFailure();
			}
		});
	}
}
