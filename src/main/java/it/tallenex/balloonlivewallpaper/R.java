package it.tallenex.balloonlivewallpaper;

public final class R {
    public static final class array {
        public static final int cloudsnumber=0x7f070001;
        public static final int cloudsnumber_values=0x7f070002;
        public static final int empty_array=0x7f070000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int icon=0x7f020001;
    }
    public static final class id {
        public static final int about_textswitcher=0x7f080002;
        public static final int image=0x7f080001;
        public static final int layout_root=0x7f080000;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int cloudsnumber_pref=0x7f050001;
        public static final int menu_info=0x7f050002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
        public static final int prefs=0x7f040001;
    }
}
