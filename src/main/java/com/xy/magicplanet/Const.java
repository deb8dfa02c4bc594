/*
 * Shared constants: a file name, two storage keys, date pattern strings from full timestamps down
 * to month and day, and three distinct request codes for screen results.
 */
package com.xy.magicplanet;

public class Const {
    /***********************file**********************/
    public static final String GREEMENTFILE = "greementFile";

    public static final String KEY_LOGIN_TYPE = "LT";
    public static final String KEY_USER_ACCOUNT = "UA";
    /**
     * The DATE patterns use the usual y/M/d/H/m letters; DATE_2 has two spaces before the time.
     */
    public static String DATE_1 = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_2 = "yyyy.MM.dd  HH:mm";
    public static String DATE_3 = "yyyy.MM.dd";
    public static String DATE_4 = "MM.dd";
    public static String DATE_5 = "yyyy年MM月dd日 HH:mm";
    public static String DATE_6 = "yyyy年MM月dd日";
    public static String DATE_7 = "yyyy-MM-dd";
    public static String DATE_8 = "MM月dd日 HH:mm";
    public static String DATE_9 = "MM.dd HH:mm";

    /**
     * Each request code has a different value, so a result handler can tell the three requests
     * apart.
     */
    public static final int REQUEST_CODE_SELECT_CARRIER=1001;
    public static final int REQUEST_CODE_ADD_CARRIER=1002;
    public static final int REQUEST_CODE_SUBMIT_TRANSORDER=1003;

}
