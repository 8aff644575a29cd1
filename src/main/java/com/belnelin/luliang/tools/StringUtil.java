/*
 * String helpers for money text, sorting, emptiness checks and date normalization.
 */
package com.belnelin.luliang.tools;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 字符串操作常用方法
 *
 */
public class StringUtil {

    /**
     * 截取小数点 后最后两位有效点 没小数点补.00 一个小数点补0
     * @param mney
     * @return
     */
    public static String twoNum(String mney){
        // For "12.5" the part after the dot is "5", padded to "50", giving "12.50". "3.14159" is
        // cut to "3.14", not rounded, and "7" becomes "7.00".
        if(mney.indexOf(".")!=-1){
            int dianIndex = mney.indexOf(".");
            String intPartAndDot = mney.substring(0,dianIndex+1);
            String dianHouMouney = mney.replace(intPartAndDot, "");
            // An empty part after the dot, as in "5.", is padded to "00".
            while(dianHouMouney.length() < 2){
                dianHouMouney = dianHouMouney + "0";
            }
            String tuNeedmney = dianHouMouney.substring(0,2);
            return mney.substring(0,dianIndex)+"."+tuNeedmney;
        } else {
            return mney+".00";
        }
    }



    public static List<String> sort(List<String> list){
        // Sorts the given list in place by String.compareTo and returns that same list, so "10"
        // comes before "9".
        Collections.sort(list, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                }
        );
        return list;
    }

    public static boolean isEmpty(String str){
        boolean bool = false;
        // True for null or zero length.
        if(null == str)
            bool = true;
        else if(0 == str.length())
            bool = true;
        else if(str.equals(""))
            bool = true;
        return bool;
    }

    /**
     * 将日期字符串格式化为2015-09-08形式
     *
     * @param date
     * @return
     */
    public static String dateFormat(String date) {
        String CurDate = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing and formatting with the same pattern gives a zero-padded year-month-day; if
            // parsing fails the error is logged and null is returned.
            Date da = formatter.parse(date);
            CurDate = formatter.format(da);
        } catch (Exception E) {
            Log.e(StringUtil.class.getName(), E.getMessage());
        }
        return CurDate;
    }
}
