/*
 * Holds the view between attachView and detachView; mView is null otherwise, so callers check
 * isViewAttached before using it.
 */
package cn.drasavia.pro.scanner_phone.base;

/**
 * MVP 中 Presenter 的基类，持有 View 的引用，页面销毁时 detachView
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
