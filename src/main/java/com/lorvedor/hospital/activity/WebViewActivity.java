/*
 * Shows the OAuth login page for the share channel saved under "share"/"type". For QQ, a worker
 * thread requests a token, the authorization page loads, and each page start is checked for a URL
 * carrying the verifier, which is stored in Oauth before ShareActivity opens. For Sina, a saved
 * login goes straight to ShareActivity. Otherwise a worker thread gets a request token, keeps it
 * in OAuthConstant for ShareActivity to exchange, and hands the login URL to the handler to load.
 * Any other type loads nothing.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.share.OAuthConstant;
import com.lorvedor.hospital.util.SharedPreUtil;
import com.lorvedor.share.qq.Oauth;
import com.lorvedor.share.qq.OauthClient;

import weibo4android.Weibo;
import weibo4android.http.RequestToken;

public class WebViewActivity extends Activity {
	private WebView webView;
	private String url, from;
	/**
	 * The handler loads the Sina login page only while this is true.
	 */
	private boolean flag = true;
	private ProgressBar pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		pro = (ProgressBar) this.findViewById(R.id.webview_pro);
		webView = (WebView) this.findViewById(R.id.sina_webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setSaveEnabled(true);

		from = SharedPreUtil.getValue(this, "share", "type", "sina");

		if (from.equals("qq")) {
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					pro.setVisibility(View.INVISIBLE);
					super.onPageFinished(view, url);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link loads inside this WebView, so the verifier redirect reaches
					// onPageStarted.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Refuse pages with invalid certificates
					handler.cancel();
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The QQ verifier is the six characters after the last "&v=", e.g.
					// "...&v=123456&x" gives "123456". A shorter tail is taken whole.
					if (url.contains("&v=")) {
						Intent intent = new Intent(WebViewActivity.this,
								ShareActivity.class);
						// The verifier is kept in a static Oauth field rather than passed in the
						// intent.
						Oauth.oauth_verifier = url.substring(
								url.lastIndexOf("&v=") + 3,
								Math.min(url.lastIndexOf("&v=") + 9, url.length()));
						startActivity(intent);
						finish();
					}
				}

			});
			// The token request runs off the UI thread. The authorization page loads only when
			// oauth.status is true.
			new Thread(new Runnable() {
				public void run() {
					Oauth oauth = OauthClient.requestToken(Oauth.getInstance(), WebViewActivity.this);
					if (oauth.status) {
						final String url = "https://open.t.qq.com/cgi-bin/authorize?oauth_token="
								+ oauth.oauth_token;
						// The handler was created with the activity on the main thread, so the
						// WebView is touched there.
						handler.post(new Runnable() {
							public void run() {
								webView.loadUrl(url);
							}
						});
					}
				}
			}).start();
		} else if (from.equals("sina")) {
			// A saved Sina login needs no web page, so ShareActivity opens and this screen closes.
			if ("true".equals(SharedPreUtil.getValue(WebViewActivity.this, "sina", "istrue", "false"))) {
				Intent intent = new Intent(this, ShareActivity.class);
				startActivity(intent);
				finish();
			} else {
				sinaWeibo();
			}
		}
	}

	private void sinaWeibo() {
		new Thread(new Runnable() {
			public void run() {
				Weibo.CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
				Weibo.CONSUMER_SECRET = "YOUR_WEIBO_APP_SECRET";
				System.setProperty("weibo4j.oauth.consumerKey",
						Weibo.CONSUMER_KEY);
				System.setProperty("weibo4j.oauth.consumerSecret",
						Weibo.CONSUMER_SECRET);
				// The shared Weibo instance is refreshed after the keys are set and before the
				// request token is asked for.
				OAuthConstant.getInstance().reWeibo();
				Weibo weibo = OAuthConstant.getInstance().getWeibo();

				try {
					RequestToken requestToken = weibo
							.getOAuthRequestToken("hospital://ShareActivity");
					url = requestToken.getAuthenticationURL()
							+ "&from=Hospital&oauth_callback=hospital://ShareActivity";

					// The request token must be stored before the login page loads, because
					// ShareActivity exchanges this same token after the redirect.
					OAuthConstant.getInstance().setRequestToken(requestToken);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = url;
					// The url field is written before the message is sent, so the handler reads
					// the finished address.
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				if (flag) {
					webView.loadUrl(url);
					pro.setVisibility(View.INVISIBLE);
					// Registering this page lets the back key in ShareActivity close it as well.
					ShareActivity.setContext(WebViewActivity.this);
				}
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// 不再留住已关闭的页面
		ShareActivity.setContext(null);
		super.onDestroy();
	}
}
