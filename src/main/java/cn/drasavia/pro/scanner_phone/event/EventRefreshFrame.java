/*
 * Carries a window id and a refresh flag as a mutable notification object; unset fields read as 0
 * and false.
 */
package cn.drasavia.pro.scanner_phone.event;

/**
 * 刷新状态
 */
public class EventRefreshFrame {
    private int     winId;
    private boolean isRefresh;

    public int getWinId() {
        return winId;
    }

    public void setWinId(int winId) {
        this.winId = winId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
