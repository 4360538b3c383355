package com.torvedor.xymrz.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int torvedor_flash=0x7f020001;
        public static final int torvedor_flash_anim=0x7f020002;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
