/*
 * Turns the cell list of a CabOpenCellResult into comma-joined code strings and looks cells up by
 * their desc value. One shared instance is created lazily. Its methods keep no state of their own
 * and read only the result passed in, which deleteBeforeIdsData also changes.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.text.TextUtils;

import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;

public class CameraActivityDataHelper {
    private static CameraActivityDataHelper mInstance = null;

    public static CameraActivityDataHelper getInstance() {
        // The lock is taken only while no instance exists. The second null check inside it stops
        // two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (CameraActivityDataHelper.class) {
                if (mInstance == null) {
                    mInstance = new CameraActivityDataHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取所需箱子列表code
     */
    public String getCellResultCodes(CabOpenCellResult cellResults) {
        if (cellResults == null || cellResults.cell_list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Separators go only between codes, so cells with codes A, B and C give "A,B,C".
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            stringBuilder.append(cellResults.cell_list.get(i).code);
            if (i != cellResults.cell_list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取在cellNum之前所有箱子Code
     */
    public String getCellIdBeforeIds(String cellNum, CabOpenCellResult cellResults) {
        if (cellResults == null || cellResults.cell_list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            // Matching is by desc, not code. The matching cell and every cell after it are left
            // out, and when nothing matches, all codes are joined.
            if (TextUtils.equals(cellNum, cellResults.cell_list.get(i).desc)) {
                break;
            }
            stringBuilder.append(cellResults.cell_list.get(i).code);
            if (i != cellResults.cell_list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 箱子不存在时返回true，存在时返回false
     */
    public boolean isCellNumExistWay(String cellNum, CabOpenCellResult cellResults) {
        // A null result counts as the cell not existing, and an empty list also falls through to
        // true.
        if (cellResults == null) {
            return true;
        }
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellNum)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the position of the first cell whose desc equals cellNum, or -1 when none does.
     */
    public int cellNumIndex(String cellNum, CabOpenCellResult cellResults) {
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellNum)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按照分配的箱子删除多余数据
     */
    public CabOpenCellResult deleteBeforeIdsData(String beforeIds, CabOpenCellResult cellResults) {
        // This mutates and returns the same object. A code counts as listed if it equals one of
        // the comma-separated entries in beforeIds.
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (("," + beforeIds + ",").contains("," + cellResults.cell_list.get(i).code + ",")) {
                cellResults.cell_list.remove(i);
                // Stepping back after a removal stops the next element, which has shifted into
                // index i, from being skipped.
                i--;
            }
        }
        return cellResults;
    }
}
