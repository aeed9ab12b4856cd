package com.example.fenvatra.db.dao;

public final class R {
    public static final class drawable {
        public static final int ic_action_search=0x7f02007e;
        public static final int ic_launcher=0x7f020081;
    }
    public static final class id {
        public static final int menu_settings=0x7f0900d4;
    }
    public static final class layout {
        public static final int activity_main=0x7f030021;
    }
    public static final class menu {
        public static final int activity_main=0x7f0d0000;
    }
    public static final class string {
        public static final int app_name=0x7f0b0013;
        public static final int title_activity_main=0x7f0b0091;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c0000;
        public static final int AppTheme=0x7f0c0001;
    }
}
