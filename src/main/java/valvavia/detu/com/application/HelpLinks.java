package valvavia.detu.com.application;

import com.lanlevan.module.net.core.NetConstants;

/**
 * 帮助相关链接
 *
 */

public class HelpLinks {
    /**
     * The web pages' host (a setting: the start command and the tests point it at the web server stand-in).
     */
    public static String webHost = "http://static.vendor.example";

    /**
     * 操作帮助页面 (through the API server's lang_redirect)
     */
    public static String helpUrl() {
        return NetConstants.apiPath() + "lang_redirect?callback=" +
                webHost + "/application/views/help/document/F4/useage.html";
    }
}
