/*
 * Static helpers that parse numbers with fallbacks, format Unix-second timestamps, clear WebView
 * cookies, check phone and email formats and measure GBK byte length. No helper keeps state
 * between calls.
 */
package com.taldatec.download;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class ValueUtils
{
	public static double parseDouble(String value, double defaultValue)
    {
        double result = defaultValue;
        // Null, empty or unparseable input returns the default, so parseDouble("1.5x", 0.0) gives
        // 0.0.
        if(value != null && value.length() > 0)
        {
            try
            {
                result = Double.valueOf(value);
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }
	
	public static int parseInt(String value, int defaultValue)
    {
        int result = defaultValue;
        // An out-of-range value also falls back, e.g. parseInt("3000000000", -1) gives -1, as does
        // parseInt("12a", 7) giving 7.
        if(value != null && value.length() > 0)
        {
            try
            {
                result = Integer.valueOf(value);
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }
	
	public static String formatTime(int timestamp)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date();
        // Multiplying as long keeps large second counts from overflowing int, e.g. 2,000,000
        // seconds becomes 2,000,000,000 ms. The result is shown in the device's default time zone.
        date.setTime(timestamp * 1000L);
        return format.format(date);
    }
	
	public static void clearCookies(Context context){
		// createInstance must come before CookieSyncManager.getInstance below, which otherwise
		// throws IllegalStateException.
		CookieSyncManager.createInstance(context);  
	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true); 
	    cookieManager.removeAllCookie();
	    CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * 手机格式验证
	 */
	public static boolean isValidPhone(String phone){
		// Needs exactly 11 digits after a 13x, 15x or 18x prefix, where 154 is excluded:
		// 13812345678 matches, 15412345678 fails. A null phone throws NullPointerException.
		String regex="^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$"; 
		return Pattern.compile(regex).matcher(phone).matches();
	}
	
	/**
	 * 邮箱格式验证
	 */
	public static boolean isValidEmail(String email){
		String lowerEmail = email.toLowerCase();
		if(lowerEmail.endsWith(".con")){
			return false;
		}
		if(lowerEmail.endsWith(".cm")){
			return false;
		}
		if(lowerEmail.endsWith("@gmial.com")){
			return false;
		}
		if(lowerEmail.endsWith("@gamil.com")){
			return false;
		}
		if(lowerEmail.endsWith("@gmai.com")){
			return false;
		}
		String regex="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"; 
		return Pattern.compile(regex).matcher(lowerEmail).matches();
	}
	
	/**
	 * 获取gbk编码字节数
	 * @param str 检测字符串
	 * @return int 字节长度
	 */
	public static int getGbkByteLength(String str){
		int len = 0;
		if (str == null)
			return 0;
		try {
			// Null input gives 0, and so does an unavailable GBK charset. "ab中" counts 4, since
			// ASCII takes 1 byte and each Chinese character 2 in GBK.
			len = str.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return len;
	}
}
