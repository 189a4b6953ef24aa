package com.lordevo.mahanaukari;

/** R　クラス */
public final class R {

    // --- リソースクラス ---
    public static final class string {
        public static int AppId = 2131755008;
        public static int InterstitialAdUnitId = 2131755009;
        /** app name */
        public static int app_name = 2131755038;
        /** App url */
        public static int app_url = 2131755039;
        public static int bannerAdUnitId = 2131755041;
        public static int main_url = 2131755098;

        private string() { }
    }

    private R() {
        // インスタンス生成抑止
    }
    public static final class color {

        private color() { }

        public static int black = 2131034145;
        public static int white = 2131034766;
    }
    public static final class drawable {
        private drawable() { }
        public static int ic_launcher_background = 2131165347;
        public static int ic_launcher_foreground = 2131165348;
        public static int ic_stat_onesignal_default = 2131165358;
    }
    public static final class id {
        private id() { }
        public static int adView = 2131230791;
        public static int progressBar = 2131231076;
        public static int web = 2131231225;
    }
        public static final class layout {


        private layout() { }
        public static int activity_external = 2131427356;
        public static int activity_main = 2131427357;
    }
        public static final class mipmap {
        private mipmap() { }
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_background = 2131558401;
        public static int ic_launcher_foreground = 2131558402;
        public static int ic_launcher_round = 2131558403;
    }

        public static final class style {
        private style() { }
        public static int Base_Theme_Mahanokari = 2131820631;
        public static int Theme_Mahanokari = 2131821087;
    }
        public static final class xml {
        private xml() { }
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
    }

}
