package cn.drasavia.pro.scanner_phone.view.tabhost;

/**
 * One tab of XFragmentTabHost: its title and its icon (a selector drawable, its selected state
 * showing the current tab).
 */
public class TabItem {

    private final String title;
    private final int imageRes;

    public TabItem(String title, int imageRes) {
        this.title = title;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
