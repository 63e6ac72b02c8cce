package com.lordavan.mima;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 0x7f05001f;
        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;
        private string() {}
    }

    public static final class style {
        public static int Theme_Mima = 0x7f0a0009;
        private style() {}
    }

    public static final class xml {
        public static int file_paths = 0x7f0c0000;
        private xml() {}
    }
}
