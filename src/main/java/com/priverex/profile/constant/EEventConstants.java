/*
 * Integer ids that subscribers compare against EventInfo.id to tell events apart. The values fall
 * into two separate ranges, so no id repeats across the groups.
 */
package com.priverex.profile.constant;

public class EEventConstants {

    /**
     * Page group: consecutive values from 4000 through 4031, one per name. The next free value in
     * this run is 4032.
     */
    public static final int EVT_PAGE_START = 4000;
    public static final int EVT_PAGE_DESK_SWITCH = 4001;
    public static final int EVT_PAGE_INIT_FINISH = 4002;
    public static final int EVT_PAGE_LOAD_URL = 4003;
    public static final int EVT_PAGE_RELOAD_URL = 4004;
    public static final int EVT_PAGE_LOAD_START = 4005;
    public static final int EVT_PAGE_RECEIVED_TITLE = 4006;
    public static final int EVT_PAGE_RECEIVED_FAVICON = 4007;
    public static final int EVT_PAGE_OVERRIDE_URL = 4008;
    public static final int EVT_PAGE_PROGRESS_CHANGED = 4009;
    public static final int EVT_PAGE_LOAD_CANCELED = 4010;
    public static final int EVT_PAGE_LOAD_FINISHED = 4011;
    public static final int EVT_PAGE_LOAD_FAILED = 4012;
    public static final int EVT_PAGE_SHOW_FILE_CHOOSER = 4013;
    public static final int EVT_PAGE_OPEN_FILE_CHOOSER = 4014;
    public static final int EVT_PAGE_SCROLL_DOWN = 4015;
    public static final int EVT_PAGE_SCROLL_UP = 4016;
    public static final int EVT_PAGE_RESET_PADDING = 4017;
    public static final int EVT_PAGE_GO_BACK = 4018;
    public static final int EVT_PAGE_GO_FORWARD = 4019;
    public static final int EVT_PAGE_DESK_CHANGED_START = 4020;
    public static final int EVT_PAGE_DESK_CHANGED_POSITION_START = 4021;
    public static final int EVT_PAGE_UPDATE_HISTORY = 4022;
    public static final int EVT_PAGE_VISIBLE = 4023;
    public static final int EVT_PAGE_NEWS_DETAIL_HIDE = 4024;
    public static final int EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR = 4025;
    public static final int EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR = 4026;
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_CLICK = 4027;
    public static final int EVT_PAGE_DOWNLOAD_VIDEO_UPDATE = 4028;
    public static final int EVT_PAGE_CLOSE_DOWNLOAD_VIDEO = 4029;
    public static final int EVT_PAGE_DOWNLOAD_RENAME = 4030;
    public static final int EVT_PAGE_VIDEO_FULL_SCREEN = 4031;

    /**
     * Second group: 9000 through 9007, which leaves 4032 to 8999 free between the two ranges.
     */
    public static final int EVT_GALLERY_START = 9000;
    public static final int EVT_GALLERY_DELETE = 9001;
    public static final int EVT_LOGIN_SUCCESS = 9002;
    public static final int EVT_REQUIRE_LOGIN = 9003;
    public static final int EVT_DOWNLOAD_SUCCESS = 9004;
    public static final int EVT_RATE_STAR = 9005;
    public static final int EVT_FAVORITE_UPDATE = 9006;
    public static final int EVT_HISTORY_UPDATE = 9007;
}
