package com.example.myrcxf;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int del=0x7f020001;
        public static final int del1=0x7f020002;
        public static final int edit=0x7f020003;
        public static final int favs=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int itemback0=0x7f020006;
        public static final int itemback1=0x7f020007;
        public static final int myico=0x7f020008;
        public static final int myico1=0x7f020009;
        public static final int re=0x7f02000a;
        public static final int readme=0x7f02000b;
        public static final int readmedemo=0x7f02000c;
        public static final int readmedemo1=0x7f02000d;
        public static final int sel=0x7f02000e;
    }
    public static final class id {
        public static final int action_demo=0x7f08001a;
        public static final int action_demo1=0x7f080019;
        public static final int action_help=0x7f080018;
        public static final int action_settings=0x7f080017;
        public static final int button1=0x7f080007;
        public static final int button2=0x7f080008;
        public static final int button3=0x7f08000a;
        public static final int button4=0x7f08000b;
        public static final int button5=0x7f080009;
        public static final int editText1=0x7f080002;
        public static final int editText2=0x7f080004;
        public static final int editText3=0x7f080006;
        public static final int editTexttime=0x7f08000d;
        public static final int include1=0x7f08000f;
        public static final int lv1=0x7f080015;
        public static final int spinner1=0x7f080001;
        public static final int textView2=0x7f080000;
        public static final int textView3=0x7f080003;
        public static final int textView4=0x7f080005;
        public static final int texttime=0x7f08000c;
        public static final int txtList=0x7f08000e;
        public static final int txtSpinner=0x7f080016;
        public static final int txtdate=0x7f080013;
        public static final int txtje=0x7f080012;
        public static final int txtname=0x7f080011;
        public static final int txtxfbz=0x7f080014;
        public static final int txtxh=0x7f080010;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int item=0x7f030001;
        public static final int itemmenu=0x7f030002;
        public static final int myspinneritem=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_demo=0x7f050004;
        public static final int action_demo1=0x7f050003;
        public static final int action_help=0x7f050002;
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int hello_world=0x7f050005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ver_line=0x7f060002;
    }
}
