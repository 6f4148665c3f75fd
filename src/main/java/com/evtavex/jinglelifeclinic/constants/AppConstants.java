package com.evtavex.jinglelifeclinic.constants;

public class AppConstants {
    public static int RESPONSE_CODE_OK = 200;
    public static int RESPONSE_CODE_FORBIDDEN = 403;
    public static int REQUEST_TYPE_DEFAULT = 6;
    public static int STATUS_ENABLED = 1;
    public static int REQUEST_CODE_PICK_IMAGE =11;
    public static int REQUEST_CODE_CAMERA = 12;
    public static int REQUEST_CODE_CROP = 13;
    public static int REQUEST_CODE_LOGIN = 10;
    //请求码 refresh刷新，load_more加载更多,sync同步
    public static int MSG_CODE_REFRESH = 1000;
    public static int MSG_CODE_LOAD_MORE = 1001;
    public static int MSG_CODE_SYNC = 1002;
    public static int MSG_CODE_UPLOAD = 1003;
    public static int MSG_CODE_DOWNLOAD = 1004;

    public static String PREFS_NAME = "SHAREDPREFERENCES_JINGLELIFE_CLINIC";
    public static String PREF_KEY_FIRST_LAUNCH = "ISFIRSTIN";
    public static String PREF_KEY_TOKEN = "token";
    public static String PREF_KEY_USER_ID = "userid";
    //模式
    public static String MODE_ADD_NEW="ADDNEW";
    public static String MODE_LOCAL="LOCAL";
}
