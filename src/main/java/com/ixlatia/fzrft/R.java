package com.ixlatia.fzrft;

public final class R {
    public static final class xml {
        // aapt resource value: 0x7f070000
        public static final int network_security_config = 0x7f070000;
    }

    public static final class string {
        // aapt resource value: 0x7f050000
        public static final int app_name = 0x7f050000;
    }

    public static final class style {
        // aapt resource value: 0x7f060000
        public static final int AppBaseTheme = 0x7f060000;

        // aapt resource value: 0x7f060001
        public static final int BaseUnityTheme = 0x7f060001;

        // aapt resource value: 0x7f060002
        public static final int MyDialogStyle = 0x7f060002;

        // aapt resource value: 0x7f060003
        public static final int UnityThemeSelector = 0x7f060003;

        // aapt resource value: 0x7f060004
        public static final int UnityThemeSelector_Translucent = 0x7f060004;
    }

    public static final class mipmap {
        // aapt resource value: 0x7f040000
        public static final int app_icon = 0x7f040000;

        // aapt resource value: 0x7f040001
        public static final int app_icon_round = 0x7f040001;

        // aapt resource value: 0x7f040002
        public static final int ic_launcher_background = 0x7f040002;

        // aapt resource value: 0x7f040003
        public static final int ic_launcher_foreground = 0x7f040003;
    }

    public static final class layout {
        // aapt resource value: 0x7f030000
        public static final int activity_main = 0x7f030000;

        // aapt resource value: 0x7f030001
        public static final int jpush_popwin_layout = 0x7f030001;

        // aapt resource value: 0x7f030002
        public static final int jpush_webview_layout = 0x7f030002;
    }

    public static final class id {
        // aapt resource value: 0x7f020000
        public static final int actionbarLayoutId = 0x7f020000;

        // aapt resource value: 0x7f020001
        public static final int fullWebView = 0x7f020001;

        // aapt resource value: 0x7f020002
        public static final int imgRichpushBtnBack = 0x7f020002;

        // aapt resource value: 0x7f020003
        public static final int imgView = 0x7f020003;

        // aapt resource value: 0x7f020004
        public static final int popLayoutId = 0x7f020004;

        // aapt resource value: 0x7f020005
        public static final int pushPrograssBar = 0x7f020005;

        // aapt resource value: 0x7f020006
        public static final int rlRichpushTitleBar = 0x7f020006;

        // aapt resource value: 0x7f020007
        public static final int tvRichpushTitle = 0x7f020007;

        // aapt resource value: 0x7f020008
        public static final int wvPopwin = 0x7f020008;
    }

    public static final class drawable {
        // aapt resource value: 0x7f010000
        public static final int jpush_ic_richpush_actionbar_back = 0x7f010000;

        // aapt resource value: 0x7f010001
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f010001;

        // aapt resource value: 0x7f010002
        public static final int jpush_richpush_btn_selector = 0x7f010002;

        // aapt resource value: 0x7f010003
        public static final int jpush_richpush_progressbar = 0x7f010003;

        // aapt resource value: 0x7f010004
        public static final int unity_static_splash = 0x7f010004;
    }
}
