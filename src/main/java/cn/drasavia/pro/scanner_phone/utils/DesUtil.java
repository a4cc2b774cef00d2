/*
 * DES encryption helper with a fixed key, plus a six-digit password derived from today's date.
 * encrypt and decrypt build a new key and Cipher on each call and exchange Base64 text.
 * getAdmainPassWord encrypts the date joined with a morning or afternoon salt and keeps only the
 * digits of the result.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {
    //密钥，至少8字节
    private String mPassword = "PLACEHOLDER_DES_KEY";
    private String ADMN_LOGIN_MORNING = "PLACEHOLDER_MORNING_SALT";
    private String ADMN_LOGIN_AFTERNOON = "PLACEHOLDER_AFTERNOON_SALT";


    private DesUtil() {

    }

    /**
     * Single instance, created when the holder class is first loaded.
     */
    public static DesUtil getInstatce() {
        return DesUtilInstance.mDesUtil;
    }

    private static class DesUtilInstance {
        public static DesUtil mDesUtil = new DesUtil();
    }


    /**
     * 加密
     *
     * @param datasource 字符串
     * @return Base64 字符串
     */
    public String encrypt(String datasource) {
        // Empty or null input returns null. Any failure below also returns null, because every
        // Throwable is caught.
        if (TextUtils.isEmpty(datasource)) {
            return null;
        }
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the key string and throws if there are fewer.
            DESKeySpec desKey = new DESKeySpec(mPassword.getBytes());
            //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            //用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            //现在，获取数据并加密
            String replace = datasource.replace("\r\n", "");
            //正式执行加密操作
            byte[] bytes = replace.getBytes();
            byte[] enresult = cipher.doFinal(bytes);
            // Base64.DEFAULT wraps long output with newlines.
            return new String(Base64.encode(enresult, Base64.DEFAULT), "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解密
     *
     * @param src 数据源
     */
    public String decrypt(String src) throws Exception {
        // Unlike encrypt, this lets failures propagate: invalid Base64, a wrong key or bad padding
        // throw to the caller.
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        SecureRandom random = new SecureRandom();
        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(mPassword.getBytes());
        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);  //将DESKeySpec对象转换成SecretKey对象
        //Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        //用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        //现在，获取数据并解密
        //正式执行解密操作
        String replace = src.replace("\r\n", "");
        byte[] bytes = replace.getBytes("UTF-8");
        byte[] enresult = Base64.decode(bytes, Base64.DEFAULT);
        byte[] deresult = cipher.doFinal(enresult);
        return new String(deresult, "UTF-8");
    }

    /**
     * The same date and half-day give the same password only as long as encrypt returns the same
     * output for the same input. Returns null if encrypt fails, because matcher(null) throws and
     * the exception is caught.
     */
    public String getAdmainPassWord() {
        StringBuilder builder = new StringBuilder();
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String result = null;
        Matcher matcher = null;
        try {
            long time = System.currentTimeMillis();
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(time);
            // 1:下午  0:上午
            int apm = mCalendar.get(Calendar.AM_PM);
            // Keeps only the digits of the Base64 ciphertext.
            java.util.regex.Pattern pattern = Pattern.compile("[^0-9]");
            switch (apm) {
                case 0:
                    matcher = pattern.matcher(encrypt(format + ADMN_LOGIN_MORNING));
                    break;
                case 1:
                    matcher = pattern.matcher(encrypt(format + ADMN_LOGIN_AFTERNOON));
                    break;
            }

            builder.append(matcher.replaceAll(""));
            //卡密长度不够6位，补充至6位
            if (builder.toString().length() < 6) {
                while (builder.toString().length() < 6) {
                    builder.append("0");
                }
                result = builder.toString().trim();
            } else {
                result = builder.toString().substring(0, 6).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


}
