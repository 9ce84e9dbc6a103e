package com.lanlevan.panoplayer;

public final class R {
    public static final class attr {
        public static final int camera_id=0x7f0100a1;
        public static final int show_fps=0x7f0100a0;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090012;
        public static final int activity_vertical_margin=0x7f09004d;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020082;
    }
    public static final class id {
        public static final int RprogressBar=0x7f0d00dd;
        public static final int action_settings=0x7f0d0124;
        public static final int any=0x7f0d0017;
        public static final int back=0x7f0d0018;
        public static final int bgl=0x7f0d00d9;
        public static final int bgr=0x7f0d00db;
        public static final int clickhotview=0x7f0d00d8;
        public static final int contentview1=0x7f0d00d6;
        public static final int front=0x7f0d0019;
        public static final int hotimage=0x7f0d010e;
        public static final int hottunnel=0x7f0d010d;
        public static final int path=0x7f0d00dc;
        public static final int scrolldef=0x7f0d00d7;
        public static final int scrolllink=0x7f0d010c;
        public static final int textlable=0x7f0d00da;
        public static final int video=0x7f0d008f;
        public static final int video_loading=0x7f0d0090;
        public static final int video_loading_progress=0x7f0d0091;
        public static final int video_loading_text=0x7f0d0092;
        public static final int video_root=0x7f0d008e;
    }
    public static final class layout {
        public static final int activity_main=0x7f03001e;
        public static final int activity_video_vlc=0x7f030022;
        public static final int hotspotview=0x7f03002f;
        public static final int linkpointstyleview=0x7f03003c;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class raw {
        public static final int fragmentshaderreal3d=0x7f050001;
        public static final int fragmentshadervideoreal3d=0x7f050002;
        public static final int fragshaderpi=0x7f050003;
        public static final int fragshaderstitch=0x7f050004;
        public static final int fragshaderstitchvideo=0x7f050005;
        public static final int fragshadervi=0x7f050006;
        public static final int vertexshader=0x7f050007;
        public static final int vertexshaderreal3d=0x7f050008;
        public static final int vertexshaderstitch=0x7f050009;
    }
    public static final class string {
        public static final int action_settings=0x7f060113;
        public static final int app_name=0x7f060036;
        public static final int hello_world=0x7f060116;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a000b;
        public static final int AppTheme=0x7f0a008d;
    }
    public static final class styleable {
        public static final int[] CameraBridgeViewBase={
            0x7f0100a0, 0x7f0100a1
        };
        public static final int CameraBridgeViewBase_camera_id=1;
        public static final int CameraBridgeViewBase_show_fps=0;
    }
}
