package com.mg.sqsdk;

/**
 * Wrapper class for resources access.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_demo = 0x7f090000;
        public static final int activity_main = 0x7f090001;
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 0x7f030000;
        public static final int colorPrimary = 0x7f030001;
        public static final int colorPrimaryDark = 0x7f030002;
    }

    public static final class xml {
        private xml() {
        }

        public static final int mg_file_paths = 0x7f0e0000;
        public static final int network_security_config = 0x7f0e0001;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f0a0000;
    }

    public static final class id {
        private id() {
        }

        public static final int btn_H5 = 0x7f070008;
        public static final int btn_exit = 0x7f070009;
        public static final int btn_init = 0x7f07000a;
        public static final int btn_login = 0x7f07000b;
        public static final int btn_logout = 0x7f07000c;
        public static final int btn_pay = 0x7f07000d;
        public static final int btn_upload = 0x7f07000e;
        public static final int webview = 0x7f070036;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7f0b0000;

        public static final int h5_copyright = 0x7f0b0001;
    }
}
