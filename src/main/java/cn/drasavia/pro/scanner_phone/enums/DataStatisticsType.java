/*
 * Maps four statistic kinds to a numeric code and a Chinese label, and converts a code back into
 * its constant.
 */
package cn.drasavia.pro.scanner_phone.enums;

public enum DataStatisticsType {
    RETURN_TOTAL(1, "退回总数"), //退回总数
    PROBLEM_TOTAL(2, "问题件总数"), //问题件总数
    NORMAL_WR(3, "普通未入"),//普通未入库数量
    PAY_WR(4, "到付未入");//到付未入库数量
    private final int mCode;
    private final String mDesc;

    DataStatisticsType(int mCode, String mDesc) {
        this.mCode = mCode;
        this.mDesc = mDesc;
    }

    public int getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;

    }

    /**
     * Scans values() and returns the constant whose code matches, or null when none does. For
     * example, 3 gives NORMAL_WR and 5 gives null.
     */
    public static DataStatisticsType getByValue(int code) {
        for (DataStatisticsType patthern : values()) {
            if (patthern.getCode() == code) {
                return patthern;
            }
        }
        return null;
    }
}
