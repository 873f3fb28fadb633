/*
 * Shows the page given in the "url" extra in a WebView with JavaScript, DOM storage, database and
 * geolocation enabled and file and content access disabled. Before loading, cache, history and all
 * cookies are cleared and the stored auth token is appended to the URL. Page JavaScript can close
 * the screen through WebAppInterface, either with a toast or with result code 10004 for the
 * caller. MyWebViewClient shows the progress bar while a page loads and cancels loads with
 * certificate errors, and the Back key walks web history before leaving the activity.
 */
package com.lannevel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lannevel.helper.CfUtility;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    private ProgressBar progressBar;

    private String url;

    /**
     * Extra key for the toolbar title; when the extra is present and non-null the toolbar is shown
     * with that text.
     */
    public static String from="from";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview);
        Toolbar toolbar=findViewById(R.id.webview_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);

        if (getIntent().getExtras().get("url") != null) {
            url = (String) getIntent().getExtras().get("url");
        }
        // A missing or empty url closes the activity.
        if (TextUtils.isEmpty(url)) {
            finish();
        }

        if (getIntent().hasExtra(from) && getIntent().getStringExtra(from)!=null){
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getIntent().getStringExtra(from));
        }
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.cf_webview);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        progressBar = findViewById(R.id.webview_progress_bar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // Appends the suffix to the default agent, so every request from this view carries it.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(
                userAgent + " CF-Android");

        webView.addJavascriptInterface(new WebAppInterface(this), " Android");
        webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
        webView.setWebChromeClient(new WebChromeClient() {
            // Grants geolocation to any origin that asks, without retaining the grant (the last
            // argument is false).
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
        // Cache, history and cookies are cleared before the first load, so nothing from an earlier
        // session is sent with this page.
        webView.clearCache(true);
        webView.clearHistory();
        clearCookies(this);
        // The token string is concatenated as is, with no separator added, so the passed url has
        // to end where the token value goes.
        url = url + CfUtility.retrieveAuthTokenFromSharedPref();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public static void clearCookies(Context context) {
        // API 22 and later clear cookies through CookieManager directly; older releases wrap the
        // removal in a CookieSyncManager sync.
        if (android.os.Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Methods marked JavascriptInterface are callable from page scripts through the name passed to
     * addJavascriptInterface; each closes this activity.
     */
    public class WebAppInterface {
        Activity mContext;

        public WebAppInterface(Context c) {
            mContext = (Activity) c;
        }

        @JavascriptInterface
        public void loginfailure( final String toast) {
            Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
            finish();
        }

        @JavascriptInterface
        public void successFlow( final String toast) {
            // Result code 10004 reaches a caller that started this activity for a result;
            // loginfailure sets no result.
            setResult(10004);
            finish();
        }
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Private constructor, so the client is created only inside this activity.
         */
        private MyWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages never display.
            handler.cancel();
        }
    }

}
