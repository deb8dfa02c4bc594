/*
 * Converts strings, BigDecimals and doubles into primitive numbers, scaled BigDecimals and Dates,
 * returning a fallback value instead of throwing on bad input. Overloads without a default or
 * scale delegate to the fuller versions. Decimal results share the public scale and rounding-mode
 * fields, so reassigning those fields changes every later call. When a parse fails, the stack
 * trace is printed only if the debug flag is set.
 */
package com.galnovex.util;

import com.galnovex.Application;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {
    /**
     * The debug mode is read once, when the class is first initialized, so later changes to the
     * application's mode are not seen here.
     */
    public static boolean isDebug = Application.getInstance().isDebugMode();
    /**
     * Used by every parseDecimal overload that takes no scale. With HALF_UP, 2.345 becomes 2.35.
     */
    public static int commonScale = 2;
    public static RoundingMode commonRoundingMode = RoundingMode.HALF_UP;

    public static short parseShort(String s){
        return parseShort(s,(short)0);
    }

    public static short parseShort(String s,short defaultShort){
        // TextUtils.isEmpty is true for both null and "", so either one skips parsing. Text such
        // as " 5" or "40000" still fails inside Short.parseShort and falls back to the default.
        if(!android.text.TextUtils.isEmpty(s)){
            try {
                // The parameter is overwritten only when parsing succeeds, so any failure returns
                // the caller's default unchanged.
                defaultShort = Short.parseShort(s);
            } catch (Exception e) {
                if(isDebug) e.printStackTrace();
            }
        }
        return defaultShort;
    }

    public static int parseInt(String s){
        return parseInt(s,0);
    }

    public static int parseInt(String s,int defaultInt){
        if(!android.text.TextUtils.isEmpty(s)){
            try {
                defaultInt = Integer.parseInt(s);
            } catch (Exception e) {
                if(isDebug) e.printStackTrace();
            }
        }
        return defaultInt;
    }

    public static int parseInt(BigDecimal s){
        return parseInt(s,0);
    }

    public static int parseInt(BigDecimal s,int defaultInt){
        if(s != null){
            // intValue drops the fraction, so 3.9 gives 3. Values outside int range keep only the
            // low 32 bits rather than failing.
            defaultInt = s.intValue();
        }
        return defaultInt;
    }

    public static long parseLong(String s){
        return parseLong(s,0);
    }

    public static long parseLong(String s,long defaultLong){
        if(!android.text.TextUtils.isEmpty(s)){
            try {
                defaultLong = Long.parseLong(s);
            } catch (Exception e) {
                if(isDebug) e.printStackTrace();
            }
        }
        return defaultLong;
    }

    public static long parseLong(BigDecimal s){
        return parseLong(s,0);
    }

    public static long parseLong(BigDecimal s,long defaultLong){
        if(s != null){
            // longValue truncates the same way, keeping only the low 64 bits on overflow.
            defaultLong = s.longValue();
        }
        return defaultLong;
    }

    public static double parseDouble(String s){
        return parseDouble(s,0d);
    }

    public static double parseDouble(String s,double defaultDouble){
        if(!android.text.TextUtils.isEmpty(s)){
            try {
                // Double.parseDouble trims surrounding whitespace and also accepts forms such as
                // "1e3" and "NaN".
                defaultDouble = Double.parseDouble(s);
            } catch (Exception e) {
                if(isDebug) e.printStackTrace();
            }
        }
        return defaultDouble;
    }

    public static BigDecimal parseDecimal(String s){
        return parseDecimal(s,commonScale);
    }

    public static BigDecimal parseDecimal(String s,int newScale){
        BigDecimal bigDecimal;
        try {
            // A null s throws inside the BigDecimal constructor and is caught, yielding zero.
            // Building from the string is exact, so "1.005" at scale 2 rounds to 1.01, while "abc"
            // gives 0.00.
            bigDecimal = new BigDecimal(s).setScale(newScale,commonRoundingMode);
        } catch (Exception e) {
            if(isDebug) e.printStackTrace();
            bigDecimal = BigDecimal.valueOf(0).setScale(newScale,commonRoundingMode);
        }
        return bigDecimal;
    }

    public static BigDecimal parseDecimal(long s){
        // A long always converts, so no fallback is needed. For example, 7 becomes 7.00.
        return BigDecimal.valueOf(s).setScale(commonScale,commonRoundingMode);
    }

    public static BigDecimal parseDecimal(double s){
        BigDecimal bigDecimal;
        try {
            // valueOf uses the double's shortest string form, so 0.1 gives 0.10. NaN and
            // infinities throw NumberFormatException and become zero.
            bigDecimal = BigDecimal.valueOf(s).setScale(commonScale,commonRoundingMode);
        } catch (Exception e) {
            if(isDebug) e.printStackTrace();
            bigDecimal = BigDecimal.valueOf(0).setScale(commonScale,commonRoundingMode);
        }
        return bigDecimal;
    }

    public static BigDecimal parseDecimal(Double s,int newScale){
        BigDecimal bigDecimal;
        try {
            // A null Double throws when it is unboxed here; the exception is caught and the result
            // is zero.
            bigDecimal = BigDecimal.valueOf(s).setScale(newScale,commonRoundingMode);
        } catch (Exception e) {
            if(isDebug) e.printStackTrace();
            bigDecimal = BigDecimal.valueOf(0).setScale(newScale,commonRoundingMode);
        }
        return bigDecimal;
    }

    public static BigDecimal parseDecimal(double s,int newScale){
        BigDecimal bigDecimal;
        try {
            bigDecimal = BigDecimal.valueOf(s).setScale(newScale,commonRoundingMode);
        } catch (Exception e) {
            if(isDebug) e.printStackTrace();
            bigDecimal = BigDecimal.valueOf(0).setScale(newScale,commonRoundingMode);
        }
        return bigDecimal;
    }

    public static BigDecimal parseDecimal(Double s){
        BigDecimal bigDecimal;
        try {
            bigDecimal = BigDecimal.valueOf(s.doubleValue()).setScale(commonScale,commonRoundingMode);
        } catch (Exception e) {
            if(isDebug) e.printStackTrace();
            bigDecimal = BigDecimal.valueOf(0).setScale(commonScale,commonRoundingMode);
        }
        return bigDecimal;
    }

    public static Date parseDate(String s,String pattern){
        Date date = null;
        if(s != null && pattern != null){
            try {
                // A new formatter is built on each call, using the default locale and time zone.
                // It is lenient, so out-of-range fields roll over instead of failing. An invalid
                // pattern throws IllegalArgumentException, which is not caught here.
                date = new SimpleDateFormat(pattern).parse(s);
            } catch (ParseException e) {
                // unparsable input yields null
            }
        }
        // Returns null for a null argument or text that cannot be parsed.
        return date;
    }
}
