package com.githang.viewpagerindicator;

/** 自动生成的文件。不要修改 */
public final class R {
    public static final class attr {
        public static final int iconHeight=0x7f010002;
        public static final int iconWidth=0x7f010003;
        public static final int tabView=0x7f010005;
    }
    public static final class color {
        public static final int tab_text_normal=0x7f0c0100;
        public static final int tab_text_selected=0x7f0c0101;
        public static final int tab_text_selector=0x7f0c011d;
    }
    public static final class style {
        public static final int TabView=0x7f0900c1;
        public static final int Theme_IndicatorDefault=0x7f0900ff;
    }
    public static final class styleable {
        public static final int[] TabView={ 0x7f010002, 0x7f010003, 0x7f010005};
        public static final int TabView_iconHeight=0;
        public static final int TabView_iconWidth=1;
        public static final int TabView_tabView=2;
    }
}
