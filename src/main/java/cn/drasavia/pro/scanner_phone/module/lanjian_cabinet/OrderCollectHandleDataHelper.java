/*
 * Gives one lazily created shared instance through double-checked locking and finds the index of a
 * tariff id in an ExpressFee list.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.text.TextUtils;

import cn.drasavia.pro.scanner_phone.entity.ExpressFee;

public class OrderCollectHandleDataHelper {

    private static OrderCollectHandleDataHelper mInstance=null;

    public static OrderCollectHandleDataHelper getInstance(){
      if (mInstance==null){
          synchronized (OrderCollectHandleDataHelper.class){
              if (mInstance==null){
                  mInstance=new OrderCollectHandleDataHelper();
              }
          }
      }
      return mInstance;
    }

    /**
     * Compares tariffId with each entry's tariff_id as a string, and the first match wins; for
     * example, "7" against ids 3 and 7 gives 1. An empty id or no match also gives 0.
     */
    public  int getTariffIdIndex(ExpressFee expressFee, String tariffId) {
        if (TextUtils.isEmpty(tariffId)) return 0;
        for (int i = 0; i < expressFee.list.size(); i++) {
            if (TextUtils.equals(tariffId, String.valueOf(expressFee.list.get(i).tariff_id))) {
                return i;
            }
        }
        return 0;
    }
}
