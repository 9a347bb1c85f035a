/*
 * In-app browser started with an optional "content" extra. A content value with an http or https
 * scheme becomes homeUrl; any other value keeps the current homeUrl. The WebView runs JavaScript
 * with file access turned off, and a new intent reloads homeUrl. Back walks the web history first.
 * Leaving the screen starts WelcomeActivity when MainActivity is not found running.
 */
package com.baidu.faceu.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;

import java.util.List;

public class PushActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private ImageView backButton;
	private TextView browserButton;
	protected static final String TAG = PushActivity.class.getSimpleName();
	/**
	 * Kept across intents: if a later intent carries a non-web value, the previous URL is loaded
	 * again.
	 */
	public String homeUrl = "http://faceu.example";
	
	public static void start(Context context) {
		Intent intent = new Intent(context, PushActivity.class);
        context.startActivity(intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push);
		handleIntent();
		initWebView();
		bindListeners();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent must be stored before handleIntent runs, because handleIntent reads
		// getIntent().
		setIntent(intent);
		handleIntent();
		webView.loadUrl(homeUrl);
	}

	private void handleIntent() {
		Logger.info(TAG, "hahahahhahah in on new intent");
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("content") != null) {
        	Logger.info(TAG, intent.getStringExtra("content"));
        	String homeUrlTmp = intent.getStringExtra("content");
        	if (isWebUrl(homeUrlTmp)) {
        		homeUrl = homeUrlTmp;
        	}
        	Logger.info(TAG, homeUrlTmp);
        }
    }

	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public void initWebView() {

		this.backButton = (ImageView) findViewById(R.id.back);
		this.browserButton = (TextView) findViewById(R.id.tv_browser);
		this.webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new PushWebViewClient(this));
		webView.setDownloadListener(new PushDownloadListener(this));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Together with the two settings below, this blocks file access, so pages can reach only
		// what the WebView loads over the network.
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
		webView.loadUrl(homeUrl);
		
	}
	public void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.browserButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			this.exitToHome();
			break;
		case R.id.tv_browser:
			this.openInBrowser(this.webView.getUrl());
			break;
		default:
			break;
		}
	}

	public void exitToHome() {
        boolean mainRunning = isMainActivityRunning();
        // Starting WelcomeActivity before finishing keeps the user inside the app when this screen
        // was the only one open.
        if (!mainRunning) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Counts MainActivity as running when it resolves in this package and the first task returned
     * has at least two running activities. It does not check which activities those are.
     */
    public boolean isMainActivityRunning() {
        Intent mainItent = new Intent();
        mainItent.setClassName(getPackageName(), MainActivity.class.getName());
        ComponentName cmp = mainItent.resolveActivity(getPackageManager());
        if (cmp != null) {
            Logger.info(TAG, "cmp : " + cmp.getClassName() + ":  " + cmp.getPackageName());
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
            // Only the current task is checked for a second running activity
            if (taskList.get(0).numRunning >= 2) {
                return true;
            }
        }
        return false;
    }

	@Override
	public void onBackPressed() {
		
		// Back goes through the WebView history first. Only at the first page does it leave the
		// screen.
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			this.exitToHome();
		}
		
	}
	
	void openInBrowser(String url) {
		// Any failure to start a viewer, such as no app handling the URL, is caught and printed,
		// and the screen stays open.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
