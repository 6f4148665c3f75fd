/*
 * Shared codes and keys: response status codes, SMS purpose types, page size, image request codes,
 * preference names and two mode strings.
 */
package com.evtavex.jinglelifeclinic.constants;

/**
 * Every field is public static but not final, so any code can reassign one at runtime and all
 * readers see the change. None is a compile-time constant, so switch case labels cannot use them.
 */
public class AppConstants {
    public static int RESPONSE_CODE_OK = 200;
    public static int RESPONSE_CODE_FORBIDDEN = 403;
    //短信验证码的位数与用途
    public static int SMS_CODE_LENGTH = 6;
    public static int SMS_TYPE_REGISTER = 1;
    public static int SMS_TYPE_FORGET_PASSWORD =11;
    public static int SMS_TYPE_CHECK_IDENTITY = 12;
    public static int SMS_TYPE_CHANGE_LEADER_MOBILE = 13;
    //分页请求每页条数
    public static int PAGE_SIZE = 10;
    //选择图片的请求码：身份证人像面、国徽面、营业执照、医疗机构执业许可证、诊所LOGO
    public static int REQUEST_CODE_ID_CARD_FRONT = 1000;
    public static int REQUEST_CODE_ID_CARD_BACK = 1001;
    public static int REQUEST_CODE_BUSINESS_LICENSE = 1002;
    public static int REQUEST_CODE_PRACTICING_LICENSE = 1003;
    public static int REQUEST_CODE_HOSPITAL_LOGO = 1004;

    public static String PREFS_NAME = "SHAREDPREFERENCES_JINGLELIFE_CLINIC";
    public static String PREF_KEY_FIRST_LAUNCH = "ISFIRSTIN";
    public static String PREF_KEY_TOKEN = "token";
    public static String PREF_KEY_USER_ID = "userid";
    //模式
    public static String MODE_ADD_NEW="ADDNEW";
    public static String MODE_LOCAL="LOCAL";
}
