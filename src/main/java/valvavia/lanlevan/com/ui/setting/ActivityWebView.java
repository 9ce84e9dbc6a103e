/*
 * Shows a web page whose address comes from the EXTRA_URL intent extra. initContent creates the
 * loading dialog, reads the URL and configures the WebView. That setup enables JavaScript and DOM
 * storage, points the database and app cache at the app cache directory, and installs title and
 * page clients. It then loads the page. The refresh button reloads the same URL. Back steps
 * through the page history while there is history; otherwise it falls through to the base
 * activity.
 */
package valvavia.lanlevan.com.ui.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanlevan.module.widget.DTMenuItem;

import valvavia.detu.com.R;
import valvavia.detu.com.application.App;
import valvavia.detu.com.libs.FileUtils;
import valvavia.detu.com.libs.Logger;
import valvavia.lanlevan.com.ui.ActivityBase;
import valvavia.lanlevan.com.ui.widget.dialog.ProgressDialog;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webview)
public class ActivityWebView extends ActivityBase {

    static final String TAG = ActivityWebView.class.getSimpleName();
    /**
     * Intent extra key under which callers pass the URL; it is read once, in initContent.
     */
    public static String EXTRA_URL = "extra_web_url";

    @ViewById(R.id.web)
    WebView webView;

    private String url;

    ProgressDialog loadingDialog;

    boolean refreshing = false;

    // ---------------------------------------------------------------
    // --------- initContent
    // ---------------------------------------------------------------
    @Override
    protected void initContent() {


        // Created before loadUrl, which shows it when there is a url.
        loadingDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        // Null when the extra is missing; loadUrl then shows an error toast instead of loading.
        url =  intent.getStringExtra(EXTRA_URL);

        configureWebView();

        loadUrl();
    }


    @Click(R.id.iv_refresh)
    void reload(){
        refreshing = false;
        loadUrl();
    }

    private void loadUrl(){
        // A null or empty URL skips loading and leaves the dialog hidden.
        if(!TextUtils.isEmpty(url)) {
            // The dialog is shown before every load, including reloads from the refresh button.
            loadingDialog.show();
            webView.loadUrl(url);
            Logger.info(TAG, "显示的Url地址---->\n"+url);
        }
        else
            showToast(R.string.net_error_dataparse);

    }


    // ---------------------------------------------------------------
    // --------- configure WebView
    // ---------------------------------------------------------------
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configureWebView(){
        // Remote debugging only in debug builds; the switch exists only from API 19.
        if (App.debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        // The same cache directory path holds both the WebView database and the app cache below.
        String path = FileUtils.getCacheDir().getAbsolutePath();


        // WebView defaults
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDatabasePath(path);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAppCachePath(path);

        // Both clients receive the activity, so they can reach its dialog and title.
        webView.setWebChromeClient(new WebViewTitleClient(this));

        webView.setWebViewClient(new WebViewPageClient(this));
    }


    @Override
    protected void onBackClicked(DTMenuItem menuItem) {
        super.onBackClicked(menuItem);
        // finish runs after the base handler, so the menu back button always closes the screen and
        // ignores web history.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays true when Back is used to go back in web history, so the key is consumed and the
        // activity stays open.
        boolean result=true;
        // Example: Back on a second page with the default cache mode (set in configureWebView)
        // goes back one page; Back on the first page goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()
                && this.webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            this.webView.goBack();
        }
        else
            result = super.onKeyDown(keyCode,event);

        return result;
    }
}
