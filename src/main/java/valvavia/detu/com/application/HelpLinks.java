package valvavia.detu.com.application;

/**
 * 帮助相关链接
 *
 */

public class HelpLinks {
    /**
     * 操作帮助页面
     */
    public static final String helpUrl = "http://www.camera.example/api/mobile2/lang_redirect?callback=" +
            "http://oss-static.camera.example/application/views/help/document/F4/useage.html";
}
