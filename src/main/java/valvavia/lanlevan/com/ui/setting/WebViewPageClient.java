/*
 * WebViewClient for the web page screen that keeps navigation inside the same WebView and, when
 * loading ends, shows either the page or a refresh view. A first load error switches the cache
 * mode to prefer cached content and reloads. A later error sets the activity's refreshing flag,
 * which onPageFinished reads to hide the page, show the refresh view and dismiss the loading
 * dialog.
 */
package valvavia.lanlevan.com.ui.setting;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import valvavia.detu.com.R;
import valvavia.detu.com.libs.Logger;

class WebViewPageClient extends WebViewClient {
  final private ActivityWebView activity;

  WebViewPageClient(ActivityWebView activity) {
    this.activity=activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Logger.log(ActivityWebView.TAG, "shouldOverrideUrlLoading()--->");
    // Every link is loaded in this same view, and returning true keeps the system from handling
    // the URL itself.
    view.loadUrl(url);
    return true;
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    Logger.log(ActivityWebView.TAG, "onLoadResource()--->");
    super.onLoadResource(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    Logger.log(ActivityWebView.TAG, "onPageStarted()--->");
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    Logger.log(ActivityWebView.TAG, "onPageFinished()--->");
    //页面加载完成
    activity.webView.setVisibility(activity.refreshing?View.GONE:View.VISIBLE);
    activity.findViewById(R.id.refush).setVisibility(activity.refreshing?View.VISIBLE:View.GONE);
    activity.loadingDialog.dismiss();
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    Logger.log(ActivityWebView.TAG, "onReceivedError()--->description-->" + description + "\n failingUrl" + failingUrl);
    // 首次出错时改为优先使用缓存重新加载
    if (activity.webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
      activity.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
      activity.webView.reload();
    } else {
      // Once the cache mode has changed, any further error marks the page as failed; nothing in
      // this class resets the flag.
      activity.refreshing = true;
    }
  }
}
