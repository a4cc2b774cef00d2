/*
 * Carries a close flag and a window id for a close-window notification; both read false and 0
 * until their setters run.
 */
package cn.drasavia.pro.scanner_phone.event;

/**
 * 关闭窗口通知
 */
public class EventCloseWin {
    private boolean isClose;
    private int winId;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public int getWinId() {
        return winId;
    }

    public void setWinId(int winId) {
        this.winId = winId;
    }
}
