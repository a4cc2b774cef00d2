/*
 * Static text helpers: regex checks for codes and phone numbers, mappings from status and type
 * numbers to Chinese labels and color resources, and small string formatters. The pick-up code
 * helpers read a mode from SPUtil under one shared key on every call, and that mode sets the
 * code's layout. Mode 1 is a bare number capped at 999999. Modes 2 and 3 are prefix-number, and
 * modes 4 and 5 are two prefix segments then a number, both capped at 9999. getRealPickUpCode
 * pulls out the numeric part, which getNextPickUpCode and the two max-value checks then increment
 * or compare, so all of them depend on the same stored mode. The only shared state is one date
 * formatter.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.drasavia.pro.scanner_phone.R;

import com.alibaba.motu.tbrest.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {



    /**
     * Appends every element followed by the separator, then cuts off the final character, which is
     * that trailing separator, so the list must hold at least one element. Example: [a, b] with
     * ',' builds "a,b," and returns "a,b".
     */
    public static String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    public static boolean isCellCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The whole text may hold only ASCII letters, digits, hyphen, underscore and vertical bar;
        // the reluctant quantifier changes nothing because matches() needs the full string.
        String regex = "[a-zA-Z0-9\\-\\_\\|]+?";
        boolean ruleResult = matches(regex, text);
        if (ruleResult) {
            // Also needs a hyphen whose first occurrence is past position 0: "A-1" passes, while
            // "-A1" and "A1" fail.
            return text.indexOf("-") > 0;
        }
        return false;
    }


    public static boolean isExpCode(String exp_code) {
        if (TextUtils.isEmpty(exp_code)) {
            return false;
        }
        // Same character set as a cell code minus the vertical bar, and no hyphen is required.
        String regex = "[a-zA-Z0-9\\-\\_]+?";
        return matches(regex, exp_code);
    }

    public static boolean isPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // The first branch accepts 11 digits starting with 1; the second accepts a 0-led area code
        // of 3 or 4 digits, a hyphen, then a local number starting with 2-9.
        String regex = "(^1\\d{10})$|(^(0[0-9]{2,3}-)([2-9][0-9]{6,7})+(/-[0-9]{1,4})?$)";
        return matches(regex, phone);
    }

    public static boolean isPhoneNew(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // Like isPhone, but each form may carry a leading +86 and the hyphen after the area code
        // is optional.
        String regex = "(^(?:\\+86)?(1\\d{10})$|^(?:\\+86)?(0\\d{2,3})(-)?\\d{7,8}$)";
        return matches(regex, phone);
    }

    public static String getHttpImageUrl(String url) {
        String content = "";
        String regex = "https{0,1}://[^\\x{4e00}-\\x{9fa5}\\n\\r\\s]{3,}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(url);
        // Walks every match and keeps only the last; returns "" when none is found.
        while (matcher.find()) {
            content = matcher.group();
        }

        return content;
    }

    public static String format(String batch_date, int seq_no) {
        if (TextUtils.isEmpty(batch_date)) {
            return "";
        }

        // Starts from the current time, so if parsing fails the output shows today's date instead.
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = format.parse(batch_date);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Month gets +1 because Calendar.MONTH counts from 0; values are not zero-padded, so the
        // fifth month prints as "5".
        return String.format("%1$s年%2$s月%3$s日 第%4$s批", String.valueOf(calendar.get(Calendar.YEAR)), String.valueOf(calendar.get(Calendar.MONTH) + 1), String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)),
                String.valueOf(seq_no));
    }

    /**
     * Shared formatter used by format() to parse batch dates written as yyyy-MM-dd.
     */
    @SuppressLint("ConstantLocale")
    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    public static boolean isValid(String exp_rule, String text) {
        // An empty rule accepts anything, even empty text; otherwise the text must be non-empty
        // and fully match the rule, which is compiled anew on each call.
        if (TextUtils.isEmpty(exp_rule)) {
            return true;
        }

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        return matches(exp_rule, text);
    }


    private static boolean matches(String rule, String targetString) {
        // Matcher.matches requires the pattern to cover the entire string, not just part of it.
        Pattern pattern = Pattern.compile(rule);
        Matcher matcher = pattern.matcher(targetString);
        return matcher.matches();
    }

    public static boolean isRackCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Same allowed characters as isCellCode.
        String regex = "[a-zA-Z0-9\\-\\_\\|]+?";
        boolean ruleResult = matches(regex, text);
        if (ruleResult) {
            text.indexOf("-");
            // Looks at the character right after the last hyphen and accepts only a letter:
            // "R-01-B" passes and "R-01-2" fails, while a trailing hyphen as in "R-01-" is
            // rejected before charAt could run past the end.
            int index2 = text.lastIndexOf("-");
            if (index2 == text.length() - 1) {
                return false;
            }
            String ri = String.valueOf(text.charAt(index2+1));
            return ri.matches("^[A-Za-z]+$");

        }
        return false;
    }


    /**
     * 获取参数值编码
     *
     * @Title: getValueEncoded
     */
    public static String getValueEncoded(String value) {
        // A null value becomes the literal text "null".
        if (value == null) {
            return "null";
        }

        // Newlines are stripped before the scan, so they never trigger encoding.
        value = value.replace("\n", "");
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            // The first control or non-ASCII character found makes the whole string URL-encoded as
            // UTF-8; pure printable ASCII, spaces included, comes back unchanged.
            if ((c <= 31) || (c >= 127)) {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * 根据包裹类型id获取类型描述
     * @param id
     * @return
     */
    public static String byIdGetPkgTypeDesc(int id) {
        // Codes 0 to 4 have their own label; any other id keeps the default "其他".
        String desc = "其他";
        switch (id) {
            case 0:
                desc = "文件";
                break;
            case 1:
                desc = "数码";
                break;
            case 2:
                desc = "日用品";
                break;
            case 3:
                desc = "衣服";
                break;
            case 4:
                desc = "食品";
                break;
        }
        return desc;
    }
    /**
     * 根据快件状态获取对应描述文字
     *
     * @param status
     * @return
     */
    public static String getOrderStatusDesc(int status) {
        // Each listed status code maps to its own label; any code not listed, including gaps such
        // as 10103, returns "未知".
        switch (status) {
            case 10104:
                return "已取回";
            case 10108:
                return "故障取走";
            case 10100:
                return "已接驳";
            case 10101:
                return "正常";
            case 10102:
                return "已取走";
            case 10120:
                return "预投递";
            case 10121:
                return "待柜体响应";
            case 10122:
                return "已退回";
            case 10123:
                return "柜体投递未确认";
            case 10124:
                return "待退回";
            case 10125:
                return "待取消";
            case 10126:
                return "已取消";
            case 10127:
                return "预投递格口打开失败";
            case 10128:
                return "废弃";
            case 10130:
                return "移库中";
            case 10131:
                return "遗失";
            case 10132:
                return "待重投";
            case 10133:
                return "待校验手机号";
            case 10134:
                return "待校验格口号";
            case 10135:
                return "OCR待校验";
            default:
                return "未知";
        }
    }

    /**
     * 根据快件状态获取对应颜色
     * @param status
     * @return
     */
    public static int getOrderStatusColor(int status) {
        // Returns a color resource id rather than a color value, so it still has to be resolved
        // through resources before use.
        switch (status) {
            case 10104:  //已取回
            case 10100:  //已接驳
            case 10101:  //正常
            case 10102:  //已取走
                return R.color.color_52d019;
            case 10120: // 预投递
            case 10121: // 待柜体响应
            case 10123: // 柜体投递未确认
                return R.color.color_29abff;
            case 10122: // 已退回
                return R.color.color_f65c5c;
            case 10124: // 待退回
                return R.color.color_666666;
            case 10125: // 待取消
            case 10130: // 移库中
                return R.color.color_ffa704;
            case 10108: // 故障取走
            case 10126: // 已取消
            case 10127: // 预投递格口打开失败
            case 10128: // 废弃
            case 10131: // 遗失
                return R.color.color_f65757;
            // These four checking states share one color; their labels are in getOrderStatusDesc.
            case 10132:
            case 10133:
            case 10134:
            case 10135:
                return R.color.color_18a5ff;
            default:
                // Unlisted codes fall back to the same resource as 10125 and 10130.
                return R.color.color_ffa704;
        }
    }

    /**
     * 判断金额是否为0或为空
     * @param amount
     * @return
     */
    public static boolean amountIsZero(String amount) {
        // Null, "" and exactly "0" count as zero; "0.00" or "00" do not, unlike in isZero.
        return TextUtils.equals("0", amount) || TextUtils.isEmpty(amount) || TextUtils.equals("0", amount);
    }

    /**
     * 根据传过来的类型显示底下标签类型文字
     *
     * @param tagNameList 1投递员 8取件员 4盘点员
     * @return
     */
    public static String userTypeStr(List<Integer> tagNameList) {
        if (tagNameList.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tagNameList.size(); i++) {
            // Only codes 1, 8 and 4 produce labels, each followed by a comma unless it is last in
            // the list; other codes add nothing.
            if (tagNameList.get(i) == 1) {
                stringBuilder.append("投递员");
                if (i!= tagNameList.size()-1) {
                    stringBuilder.append(",");
                }
            } else if (tagNameList.get(i) == 8) {
                stringBuilder.append("取件员");
                if (i != tagNameList.size() - 1) {
                    stringBuilder.append(",");
                }
            } else if (tagNameList.get(i) == 4) {
                stringBuilder.append("盘点员");
                if (i != tagNameList.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        // A comma can still end the text when the last element was an unknown code: [1, 9] builds
        // "投递员," and this trims it to "投递员".
        if (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == ',') {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }


    /**
     * 返回字符串的后4位，为空时返回“暂无”
     */
    public static String last4String(String s) {
        // Example: "ABCDEFG" gives "DEFG", and "ABC" is returned whole.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() > 4) {
                return s.substring(s.length() - 4);
            } else {
                return s;
            }
        }
        return "暂无";
    }

    /**
     * 阿拉伯数字转中文
     * @param number
     * @return
     */
    public static String numberToChinese(String number) {
        // isInt ensures parseInt below cannot fail, so values outside int range give "".
        if (TextUtils.isEmpty(number) || !isInt(number)) {
            return "";
        }
        String[] numbers = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // The parsed value only decides the sign; the digits are read straight from the text.
        int numLong = Integer.parseInt(number);
        String sign = "";
        if (numLong < 0) {
            sign = "负";
            numLong = -numLong;
        }
        StringBuilder result = new StringBuilder(sign);
        int n = number.length();
        char[] numberCharArray = number.toCharArray();
        // Converts digit by digit without place units: "105" gives "一零五", "-12" gives "负一二", and a
        // leading '+' is dropped.
        for (int i = 0; i < n; i++) {
            // 跳过正负号
            if (numberCharArray[i] < '0' || numberCharArray[i] > '9') {
                continue;
            }
            int num = numberCharArray[i] - '0';
            LogUtil.d("numberToChinese",""+numbers[num]);
            result.append(numbers[num]);
        }
        return result.toString();
    }

    /**
     * 判断字符是否为大写字符
     *
     * @param word
     * @return
     */
    public static boolean isAcronym(String word) {
        // Only ASCII A-Z count; an empty string returns true because the loop never runs.
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (c < 'A' || c > 'Z') {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符是否为数字
     */
    public static boolean isNum(String text) {
        // Character.isDigit also accepts non-ASCII digits such as full-width ones; empty text
        // returns true.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isInt(String val) {
        // Accepts an optional sign and decimal digits within int range; null also lands in the
        // catch and gives false.
        try {
            Integer.parseInt(val);
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * 利用反射判断对象中是否包含某个属性
     * @param fieldName
     * @param o
     * @return
     */
    public static Boolean isExistFieldName(String fieldName,Object o){
        // Returns null, not false, when the object is null or the name is empty, so callers must
        // check before unboxing.
        if (o==null||StringUtils.isEmpty(fieldName)){
            return null;
        }
        boolean flag=false;
        // getDeclaredFields lists fields of any visibility declared on the object's runtime class
        // only; inherited fields are not found.
        Field[] fields = o.getClass().getDeclaredFields();
        for ( Field field:fields){
            if (field.getName().equals(fieldName)){
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * 把int转为三位补零格式的String返回
     *
     * @return
     */
    @SuppressLint("DefaultLocale")
    public static String numFormatThree(int num) {
        // Pads to at least three digits: 7 gives "007", 1234 gives "1234".
        return String.format("%03d", num);
    }

    /**
     * 获取下一个pickupcode
     */
    public static String getNextPickUpCode(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return "";
        }
        // The mode comes from SPUtil with 1 as default; the same key drives every pick-up code
        // helper below.
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        try {
            switch (chooseMode) {
                case 1:
                    int realCode1;
                    // Mode 1: numbers below 999999 go up by one, so "41" gives "42", while 999999
                    // or more restarts at 1.
                    if (getRealPickUpCode(currCode) < 999999) {
                        realCode1 = getRealPickUpCode(currCode);
                    } else {
                        realCode1 = 0;
                    }
                    realCode1++;
                    return String.valueOf(realCode1);
                case 2:
                case 3:
                    // Modes 2 and 3 keep the first segment and increment the second, wrapping at
                    // 9999: "A-12" gives "A-13", "A-9999" gives "A-1", and a non-numeric part
                    // counts as 0, so "A-x" gives "A-1".
                    String[] codeArr = currCode.split("-");
                    return codeArr[0] + "-" + ((getRealPickUpCode(currCode) < 9999 ? getRealPickUpCode(currCode) : 0) + 1);
                case 4:
                case 5:
                    // Modes 4 and 5 keep the first two segments and increment the third the same
                    // way: "A-3-7" gives "A-3-8".
                    String[] codeArr2 = currCode.split("-");
                    return codeArr2[0] + "-" + codeArr2[1] + "-" + ((getRealPickUpCode(currCode) < 9999 ? getRealPickUpCode(currCode) : 0) + 1);
                default:
                    return "";
            }
        } catch (Exception e) {
            // Too few segments raise an index exception, which turns into "".
            return "";
        }
    }

    /**
     * Same extraction as the one-argument overload, but the mode is passed in instead of read from
     * SPUtil; an unknown mode or unparsable part gives 0.
     */
    public static int getRealPickUpCode(String currCode,int model) {
        if (TextUtils.isEmpty(currCode)) {
            return 0;
        }
        switch (model) {
            case 1:
                try {
                    return Integer.parseInt(currCode);
                } catch (Exception e) {
                    return 0;
                }
            case 2:
                try {
                    // Mode 2 and 3 codes look like "A-12", with the number as the second segment.
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[1]);
                } catch (Exception e) {
                    return 0;
                }
            case 3:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[1]);
                } catch (Exception e) {
                    return 0;
                }
            case 4:
                try {
                    // Mode 4 and 5 codes look like "A-3-7", with the number as the third segment.
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[2]);
                } catch (Exception e) {
                    return 0;
                }
            case 5:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[2]);
                } catch (Exception e) {
                    return 0;
                }
        }
        return 0;
    }



    public static int getRealPickUpCode(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return 0;
        }
        // Reads the saved mode on each call; in mode 1 the whole text must be an integer, so "41"
        // gives 41 and "A-41" gives 0.
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        switch (chooseMode) {
            case 1:
                try {
                    return Integer.parseInt(currCode);
                } catch (Exception e) {
                    return 0;
                }
            case 2:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[1]);
                } catch (Exception e) {
                    return 0;
                }
            case 3:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[1]);
                } catch (Exception e) {
                    return 0;
                }
            case 4:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[2]);
                } catch (Exception e) {
                    return 0;
                }
            case 5:
                try {
                    String[] codeArr = currCode.split("-");
                    return Integer.parseInt(codeArr[2]);
                } catch (Exception e) {
                    return 0;
                }
        }
        return 0;
    }




    /**
     * 根据换格规则获取真正的取件码
     */
    public static String getPickUpCode(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return "";
        }
        // Text without a hyphen is returned unchanged whatever the mode.
        if (!currCode.contains("-")) {
            return currCode;
        }
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        try {
            // Modes 2 and 3 return the second segment and modes 4 and 5 the third, as unparsed
            // text: "A-3-7" in mode 4 gives "7". Unknown modes or too few segments give a single
            // space, not "".
            switch (chooseMode) {
                case 1:
                    return currCode;
                case 2:
                    String[] codeArr = currCode.split("-");
                    return codeArr[1];
                case 3:
                    String[] codeArr2 = currCode.split("-");
                    return codeArr2[1];
                case 4:
                    String[] codeArr3 = currCode.split("-");
                    return codeArr3[2];
                case 5:
                    String[] codeArr4 = currCode.split("-");
                    return codeArr4[2];
                default:
                    return " ";
            }
        } catch (Exception e) {
            return " ";
        }
    }


    /**
     * 判断当前格口号转换前是否大于极值
     *
     * @param currCode 当前格口号
     * @return boolean
     */
    public static boolean isPickUpCodeMoreThanMaxValue(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return false;
        }
        // The limit is 999999 in mode 1 and 9999 otherwise, and only values strictly above it
        // count: in mode 2 "A-10000" gives true and "A-9999" false.
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        switch (chooseMode) {
            case 1:
                try {
                    return getRealPickUpCode(currCode) > 999999;
                } catch (Exception e) {
                    return false;
                }
            case 2:
            case 3:
            case 4:
            case 5:
                try {
                    return getRealPickUpCode(currCode) > 9999;
                } catch (Exception e) {
                    return false;
                }
        }

        return false;
    }

    /**
     * 当前格口号是否达到极值
     *
     * @param currCode 当前格口号
     * @return boolean
     */
    public static boolean isPickUpCodeSetMaxValue(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return false;
        }
        // Same limits but inclusive: in mode 2 "A-9999" gives true, the value after which
        // getNextPickUpCode wraps back to 1.
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        switch (chooseMode) {
            case 1:
                try {
                    return getRealPickUpCode(currCode) >= 999999;
                } catch (Exception e) {
                    return false;
                }
            case 2:
            case 3:
            case 4:
            case 5:
                try {
                    return getRealPickUpCode(currCode) >= 9999;
                } catch (Exception e) {
                    return false;
                }
        }

        return false;
    }

    /**
     * 获取到字符串转换数组的格式
     */
    public static String[] getPickUpCodeArr(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return new String[]{};
        }
        // Codes without a hyphen give an empty array, even in mode 1.
        if (!currCode.contains("-")) {
            return new String[]{};
        }
        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        switch (chooseMode) {
            case 1:
                // Mode 1 wraps the whole hyphenated code as one element; the other modes split on
                // every hyphen.
                return new String[]{currCode};
            case 2:
            case 3:
            case 4:
            case 5:
                if (currCode.contains("-")) {
                    return currCode.split("-");
                }
                return new String[]{};
            default:
                return new String[]{};
        }
    }

    /**
     * 获取前缀
     */
    public static String getPickUpCodePrefix(String currCode) {
        if (TextUtils.isEmpty(currCode)) {
            return "";
        }

        if (!currCode.contains("-")) {
            return "";
        }


        int chooseMode = SPUtil.getInt("key_last_choose_pick_up_cdoe_mode", 1);
        // The mode 2 and 3 prefix is the first segment ("A-12" gives "A"); modes 4 and 5 join the
        // first two ("A-3-7" gives "A-3"); mode 1 has none.
        switch (chooseMode) {
            case 1:
                return "";
            case 2:
                String[] codeArr = currCode.split("-");
                return codeArr[0];
            case 3:
                String[] codeArr2 = currCode.split("-");
                return codeArr2[0];
            case 4:
                String[] codeArr3 = currCode.split("-");
                return codeArr3[0] + "-" + codeArr3[1];
            case 5:
                String[] codeArr4 = currCode.split("-");
                return codeArr4[0] + "-" + codeArr4[1];
        }
        return "";

    }



    public static String getUpperCaseString(String s) {
        if (TextUtils.isEmpty(s)) return "";

        char[] c = s.toCharArray();
        for (int i = 0; i < s.length(); i++) {
            // Codes 97-122 are ASCII a-z, and XOR with 32 clears the bit that separates them from
            // A-Z, so "ab1" gives "AB1" and other characters are left alone.
            if (c[i] >= 97 && c[i] <= 122) {
                c[i] ^= 32;
            }
        }

        return String.valueOf(c);
    }

    /**
     * 判断字符串表示的数值是否为0
     */
    public static boolean isZero(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Lists decimal spellings of zero because parseInt rejects a dot; any other decimal such
        // as "0.000" returns false, while "00" and "-0" parse as 0 and return true.
        if ("0.0".equals(text) || "0.00".equals(text) || "0.".equals(text) || "0".equals(text)) {
            return true;
        }

        try {
            return Integer.parseInt(text) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 去掉全部空格
     */
    public static String removeSpace(String s) {
        // \s matches ASCII whitespace: spaces, tabs and line breaks.
        String regex = "\\s";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(s);
        return matcher.replaceAll("");
    }

    public static String getPickUpCodePrefixStr(String data) {
        // Works from the text alone and ignores the saved mode.
        if (TextUtils.isEmpty(data)) return "";
        String[] cmds = data.split("-");
        if (cmds.length > 1) {
            // With three or more segments it returns the first two, trimmed and followed by a
            // hyphen ("A-3-7" gives "A-3-"); with two, "A-7" gives "A-"; text without a hyphen
            // gives "".
            return cmds.length > 2 ? cmds[0].trim() + "-" + cmds[1].trim() + "-" : cmds[0].trim() + "-";
        } else {
            return "";
        }
    }

    public static String getPickUpCodeLastStr(String data) {
        if (TextUtils.isEmpty(data)) return "";
        String[] cmds = data.split("-");
        if (cmds.length > 1) {
            // Mirrors getPickUpCodePrefixStr: "A-3-7" and "A-7" both give "7", and text with no
            // hyphen comes back whole; with four or more segments the third is still taken.
            return cmds.length > 2 ? cmds[2].trim() : cmds[1].trim();
        } else {
            return data;
        }
    }
}
