/*
 * Static helpers that format dates from epoch millis, trim trailing decimal zeros, parse number
 * strings and do money arithmetic with BigDecimal. The four arithmetic methods round half up to
 * two decimals and then pass the text through stripTrailingZeros, so results read like 1200 or
 * 6.75 rather than 1200.00.
 */
package com.melleno.roujiaosuo.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {

    public static String joinList(List<String> params) {
        // List.toString gives [a, b]. Removing every space, including any inside elements, and
        // then the brackets yields a,b; an empty list yields an empty string.
        String stringList = params.toString().replace(" ", "");
        return stringList.substring(1, stringList.length() - 1);
    }

    public static boolean isNumeric(String str) {
        // The star allows zero digits, so an empty string counts as numeric, while a sign or
        // decimal point does not.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * yyyy-MM-dd HH:mm 格式的日期
     */
    public static String getCurrentDateTime() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * yyyy 格式的日期
     */
    public static String getCurrentYear() {
        return formatYear(System.currentTimeMillis());
    }

    /**
     * 格式化为 yyyy 格式的日期
     */
    private static String formatYear(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date(time));
    }

    public static String formatDate(Long time) {  //将时间格式化成yyyy-MM-dd样式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }

    /**
     * 格式化为 yyyy-MM-dd HH:mm 格式的日期
     */
    private static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(time));
    }

    public static int parseIntPart(String str) {
        if (str.contains(".")) {
            // Keeps only the part before the first dot, so 12.9 gives 12 with no rounding. Text
            // such as .5 leaves an empty part and throws NumberFormatException.
            String substring = str.substring(0, str.indexOf("."));
            return Integer.parseInt(substring);
        } else {
            return Integer.parseInt(str);
        }

    }

    public static String formatFloat(Float f) {
        //去掉后面无用的零
        return stripTrailingZeros("" + f);
    }

    public static String normalizeDecimal(String decimal) {
        //去除小数点为多余的0
        return stripTrailingZeros(decimal);
    }

    /**
     * 如果包含小数点"."，就去掉小数点后面无用的0,和最后一位的点.
     */
    public static String stripTrailingZeros(String s) {
        // Only runs when a dot sits after the first character, so 100 keeps its zeros. 12.500
        // becomes 12.5, and 12.00 becomes 12. and then 12.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉后面无用的零
            s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return s;
    }

    /**
     * 乘法运算
     */
    public static String multiplyByCount(int count, String unitPrice) {
        BigDecimal a1 = new BigDecimal(count);//(ex:12)
        BigDecimal a2 = new BigDecimal(unitPrice);//(ex:100.00)
        // Example: 3 times 0.335 is 1.005, which rounds half up to 1.01. 12 times 100.00 gives
        // 1200.00 and ends as 1200.
        return stripTrailingZeros(a1.multiply(a2)  //乘法运算
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString());  //保留两位小数

    }

    /**
     * 相乘
     */
    public static String multiplyDecimals(String number, String price) {
        //去除小数点为0的数字
        BigDecimal a1 = new BigDecimal(number);//(ex:12)
        BigDecimal a2 = new BigDecimal(price);//(ex:100.00)
        return stripTrailingZeros(a1.multiply(a2)
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString());//total
    }

    public static String multiplyByCountAndUnit(int count, String unitPrice, String unit) {
        BigDecimal a1 = new BigDecimal(count);//(ex:12)
        BigDecimal a2 = new BigDecimal(unitPrice);//(ex:100.00)
        BigDecimal a3 = new BigDecimal(unit);//（ex:2.1）
        // Example: 12 times 100.00 times 2.1 is 2520.000, which is set to 2520.00 and trimmed to
        // 2520.
        return stripTrailingZeros(a1.multiply(a2)  //ex:100*12
                .multiply(a3)  //ex:1200*2.1
                .setScale(2,                //保留两位小数
                        BigDecimal.ROUND_HALF_UP).toString());
    }

    public static String sumDecimals(String kuanKxhang, String kuanSjhang, String kuanCahng) {
        //总和 相加求和
        //去除小数点为0的数字
        BigDecimal b1 = new BigDecimal(kuanKxhang);
        BigDecimal b2 = new BigDecimal(kuanSjhang);
        BigDecimal b3 = new BigDecimal(kuanCahng);
        return stripTrailingZeros(b1.add(b2).add(b3).setScale(2,
                BigDecimal.ROUND_HALF_UP).toString());
    }
}
