package com.cyvovan.fireos;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int background_gradient_end = 0x7f06001f;
        public static final int background_gradient_start = 0x7f060020;
        public static final int colorTitle = 0x7f06002b;
        public static final int default_background = 0x7f06002c;
        public static final int fastlane_background = 0x7f06003b;
        public static final int search_opaque = 0x7f06008e;
        public static final int selected_background = 0x7f060093;
        public static final int transparent = 0x7f06009c;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background = 0x7f08004f;
        public static final int banner = 0x7f080050;
        public static final int ic_launcher_background = 0x7f0800a8;
        public static final int splash_bg = 0x7f0800e7;

        private drawable() {
        }
    }

    public static final class id {
        public static final int main_browse_fragment = 0x7f0b0128;
        public static final int playerView = 0x7f0b014f;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 0x7f0e001c;
        public static final int activity_player = 0x7f0e001d;
        public static final int activity_splash = 0x7f0e001e;
        public static final int custom_exoplayer_controller = 0x7f0e0020;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f13001c;
        public static final int browse_title = 0x7f13001d;
        public static final int buy_1 = 0x7f13001e;
        public static final int buy_2 = 0x7f13001f;
        public static final int dismiss_error = 0x7f130020;
        public static final int error_fragment = 0x7f130021;
        public static final int error_fragment_message = 0x7f130022;
        public static final int grid_view = 0x7f130058;
        public static final int movie = 0x7f13007f;
        public static final int personal_settings = 0x7f130081;
        public static final int related_movies = 0x7f130082;
        public static final int rent_1 = 0x7f130083;
        public static final int rent_2 = 0x7f130084;
        public static final int watch_trailer_1 = 0x7f130087;
        public static final int watch_trailer_2 = 0x7f130088;

        private string() {
        }
    }

    public static final class style {
        public static final int DescText = 0x7f1400a1;
        public static final int Theme_CyvoVan = 0x7f140148;
        public static final int TitleText = 0x7f14015d;

        private style() {
        }
    }
}
