/*
 * Wraps a BaseObserver request in a loading dialog, shown when the subscription starts and hidden
 * after the request ends with an error or with completion. Dismissing or cancelling the dialog
 * disposes the subscription, which stops the request. The constructor fixes whether the dialog
 * appears and whether the back key may cancel it.
 */
package cn.drasavia.pro.scanner_phone.net;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

import io.reactivex.disposables.Disposable;

public abstract class MyObserver<T> extends BaseObserver<T> {
    //-------------------------------------加载框的相关在这个类里面------------------------
    private LoadingDialog loadingDialog;
    private boolean isShowLoading = true;//是否显示loading框
    private boolean cancelable;//是否能点返回键让loading取消


    public MyObserver(Context context) {
        // Defaults: the dialog is shown and the back key cannot cancel it.
        this(context, true);
    }

    public MyObserver(Context context, boolean isShowLoading) {
        this(context, isShowLoading, false);
    }

    public MyObserver(Context context, boolean isShowLoading, boolean cancelable) {
        super(context);
        this.isShowLoading = isShowLoading;
        this.cancelable = cancelable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // super runs first, so disposable is set before the dialog's listeners can use it.
        showloading();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The dialog is hidden only after super has toasted the failure and called onFailure.
        hideLoading();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        hideLoading();
    }

    private void showloading() {
        if (!isShowLoading) return;//如果设定不显示，直接返回
        // The dialog and its listeners are built lazily; hideLoading nulls the field, so a later
        // show builds a fresh dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext).setContent("加载中...");
            loadingDialog.setCancelable(cancelable);
            // hideLoading also dismisses the dialog on a normal finish, which fires this listener;
            // super has already disposed the subscription by then, so the guard makes it a no-op.
            loadingDialog.setOnDismissListener(dialog -> {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            });
            loadingDialog.setOnCancelListener(dialogInterface -> {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            });
        } else if (loadingDialog.isShowing()) {
            // An already visible dialog is not shown a second time.
            return;
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference means the next showloading builds a new dialog rather than
            // reusing the dismissed one.
            loadingDialog = null;
        }
    }
}
