/*
 * Displays phone numbers in a list by splitting each stored string into its first six characters,
 * its next five, and any trailing suffix. It also narrows the list by prefix. getItem does the
 * splitting, and convert uses it to fill two text views. filter keeps only entries that
 * StringUtil.isPhone accepts and that start with the given text, then hands them to setData.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.content.Context;
import android.text.TextUtils;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ExpressSortingAddPhoneAdapter extends BaseAdapter<String> {

    public ExpressSortingAddPhoneAdapter(Context context) {
        super(context, R.layout.item_add_phone);
    }

    @Override
    protected void convert(int pos, ViewHolder helper, String item) {
        // Reads the split form from data by position rather than using item; item is only logged.
        String[] phone = getItem(pos);
        helper.setText(R.id.tv_phone3, phone[0]);
        LogUtil.d("mDataList1111", item);
        // A non-empty suffix is appended to the last five characters, so '13812345678-2' shows
        // '45678-2' in the second view.
        if (!TextUtils.isEmpty(phone[2])) {
            helper.setText(R.id.tv_phone4, phone[1] + phone[2]);
        } else {
            helper.setText(R.id.tv_phone4, phone[1]);
        }
    }

    public void filter(String text) {
        LogUtil.d("mDataList1111", new Gson().toJson(data));
        // Null or empty data returns early and leaves the current list as it is.
        if (data == null || data.size() == 0) {
            return;
        }
        List<String> tempList = new ArrayList<>();
        for (String string : data) {
            if (string != null && StringUtil.isPhone(string) && string.startsWith(text)) {
                tempList.add(string);
            }
        }
        setData(tempList);
    }

    public String[] getItem(int position) {
        String phone = data.get(position);
        if (phone == null) {
            phone = "";
        }
        // Anything past the eleventh character becomes the suffix. The number is then padded with
        // 'X' to eleven characters so the substrings below cannot go out of range. For example,
        // '1381' becomes '1381XXXXXXX', giving '1381XX', 'XXXXX' and an empty suffix; a null entry
        // gives all X's.
        String temp = phone.length() > 11 ? phone.substring(11, phone.length()) : "";
        phone = (phone + "XXXXXXXXXXX").substring(0, 11);


        String[] result = new String[3];
        String text1_6 = phone.substring(0, 6);
        String text7_11 = phone.substring(6, 11);
        result[0] = text1_6;
        result[1] = text7_11;
        result[2] = temp;
        return result;
    }
}
