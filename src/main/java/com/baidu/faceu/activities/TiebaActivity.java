/*
 * Opens the forum page by trying an external app through a custom-scheme intent first, and falls
 * back to this activity, which shows HOME_URL in a WebView with JavaScript enabled. The static
 * open method and the browser button both go through openInBrowser, which reports whether
 * startActivity succeeded.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.faceu.R;

/**
 * 贴吧页面，优先用外部应用打开，失败时在内置网页中显示
 */
public class TiebaActivity extends Activity implements View.OnClickListener {

	public static final String HOME_URL = "http://tieba.baidu.com/f?kw=%C1%B3%D3%C5&fr=ala0&loc=rec&pn=0&";
	private static final String SCHEME_URL = "tbfrs://tieba.baidu.com//kw=%E8%84%B8%E4%BC%98";

	private WebView webView;

	protected static final String TAG = TiebaActivity.class.getSimpleName();

	/**
	 * This page starts only when no app accepts SCHEME_URL.
	 */
	public static void open(Context context) {
		if (!openInBrowser(context, SCHEME_URL)) {
			context.startActivity(new Intent(context, TiebaActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tieba);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tv_browser).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new TiebaWebViewClient(this));
		webView.setDownloadListener(new TiebaDownloadListener(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webView.loadUrl(HOME_URL);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_browser:
			openInBrowser(this, webView.getUrl());
			break;
		case R.id.back:
			finish();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history before closing the page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}

	}

	/**
	 * 用浏览器打开网页
	 * 
	 * @param url
	 * @return true 打开成功false打开失败
	 */
	static boolean openInBrowser(Context context, String url) {
		// Any exception from startActivity, such as ActivityNotFoundException when nothing handles
		// the uri, turns into false after its stack trace is printed.
		boolean flg = true;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		} catch (Exception e) {
			flg = false;
			e.printStackTrace();
		}
		return flg;
	}

}
