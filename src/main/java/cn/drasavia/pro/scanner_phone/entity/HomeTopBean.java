/*
 * Serializable pair of a display name and a count, both set once by the constructor.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.io.Serializable;

public class HomeTopBean implements Serializable {
    public HomeTopBean(String mName, int mCount) {
        this.mName = mName;
        this.mCount = mCount;
    }

    public String mName;
    public int mCount;
}
