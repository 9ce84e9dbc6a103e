/*
 * Copies each page title the WebView reports into the activity's title text.
 */
package valvavia.lanlevan.com.ui.setting;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewTitleClient extends WebChromeClient {
  final private ActivityWebView activity;

  WebViewTitleClient(ActivityWebView activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    activity.setTitleText(title);
  }
}
