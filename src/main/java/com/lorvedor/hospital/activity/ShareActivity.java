/*
 * Posts the user's message to Sina Weibo or Tencent Weibo, chosen by the "type" value in the
 * "share" preferences. For Sina it either restores a saved name and token pair or, when launched
 * with a callback URI and a pending request token from OAuthConstant, exchanges the oauth_verifier
 * for an access token and saves it under "sina". Posting runs on a worker thread that reports
 * success or failure to the main-thread handler, which dismisses the progress dialog. A static
 * activity reference set by WebViewActivity lets the back key close that login page together with
 * this screen.
 */
package com.lorvedor.hospital.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvedor.hospital.R;
import com.lorvedor.hospital.share.OAuthConstant;
import com.lorvedor.hospital.util.SharedPreUtil;
import com.lorvedor.hospital.util.UiControl;
import com.lorvedor.share.qq.Oauth;
import com.lorvedor.share.qq.OauthClient;
import com.lorvedor.share.qq.Utils;
import com.lorvedor.share.qq.WeiboQQAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import weibo4android.Weibo;
import weibo4android.WeiboException;
import weibo4android.http.AccessToken;
import weibo4android.http.RequestToken;

public class ShareActivity extends Activity {
	private TextView name;
	private EditText message;
	private Button change, share;
	private Weibo weibo;
	private String channel = "";
	/**
	 * Set through setContext by WebViewActivity, so going back from here finishes that page too.
	 */
	private static Activity context;
	/**
	 * The back key clears this, so post results that arrive after leaving are not shown.
	 */
	private boolean isback = true;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);

		change = (Button) this.findViewById(R.id.share_changeuser);
		share = (Button) this.findViewById(R.id.share_shareweibo);
		name = (TextView) this.findViewById(R.id.share_username);
		message = (EditText) this.findViewById(R.id.share_msg);
		message.setText(SharedPreUtil.getValue(this, "share", "content",
				"我正在使用护眼计划"));

		channel = SharedPreUtil.getValue(this, "share", "type", "sina");
		if (channel.equals("sina")) {
			// The consumer key and secret go into the Weibo static fields and into system
			// properties before the Weibo instance is created.
			Weibo.CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
			Weibo.CONSUMER_SECRET = "YOUR_WEIBO_APP_SECRET";
			System.setProperty("weibo4j.oauth.consumerKey",
					Weibo.CONSUMER_KEY);
			System.setProperty("weibo4j.oauth.consumerSecret",
					Weibo.CONSUMER_SECRET);

			weibo = new Weibo();

			if (SharedPreUtil.getValue(ShareActivity.this, "sina", "istrue",
					"false").equals("true")) {
				ArrayList<String> listkey = new ArrayList<String>();
				ArrayList<String> listvalue = new ArrayList<String>();
				listkey.add("name");
				listkey.add("token");
				listkey.add("secret");

				// Values come back in listkey order: index 0 is the name, 1 the token and 2 the
				// secret.
				listvalue = SharedPreUtil.getValue(ShareActivity.this, "sina",
						listkey);
				name.setText(listvalue.get(0));
				weibo.setToken(listvalue.get(1), listvalue.get(2));
			} else {
				Uri uri = this.getIntent().getData();
				RequestToken requestToken = OAuthConstant.getInstance()
						.getRequestToken();
				// Without both a callback URI and a pending request token there is nothing to
				// exchange, so the screen closes.
				if (uri == null || requestToken == null) {
					changeUser();
				} else {
					try {
						// Trades the verifier from the callback query for an access token, then
						// fetches the user's screen name with it. All three values are saved
						// together with istrue, so later launches take the saved-login branch
						// above.
						AccessToken accessToken = requestToken
								.getAccessToken(uri
										.getQueryParameter("oauth_verifier"));
						weibo.setToken(accessToken.getToken(), accessToken
								.getTokenSecret());
						String username = weibo.showUser(
								String.valueOf(accessToken.getUserId()))
								.getScreenName();
						name.setText(username);

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", username);
						map.put("token", accessToken.getToken());
						map.put("secret", accessToken.getTokenSecret());
						map.put("istrue", "true");
						SharedPreUtil.putValue(ShareActivity.this, "sina", map);
					} catch (WeiboException e) {
						// On failure the user can give up, which goes through the back handling,
						// or retry, which closes this screen.
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("授权失败")
								.setMessage("请重新授权!")
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												onKeyDown(KeyEvent.KEYCODE_BACK,
														null);
											}
										})
								.setPositiveButton("重新授权",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												changeUser();
											}
										});
						builder.show();

						e.printStackTrace();
					}
				}

			}
		} else {
			// For Tencent only a fixed label is shown; the access token is obtained when posting.
			name.setText("腾讯微博");
		}

		listener(change);
		listener(share);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the stored login page as well as this activity. It returns true, so the
		// key counts as handled.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			isback = false;
			if (ShareActivity.context != null) {
				ShareActivity.context.finish();
			}
			ShareActivity.this.finish();
		}
		return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event);
	}

	private void listener(View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.share_changeuser:
					changeUser();
					break;
				case R.id.share_shareweibo:
					// The current time in milliseconds is appended, so each posted text differs,
					// e.g. "hi" becomes "hi" followed by the millisecond count. An empty field posts
					// the default text.
					String weibomsg = message.getText().toString()
							+ System.currentTimeMillis();
					if (message.getText().length() == 0) {
						weibomsg = "我正在使用护眼计划";
					}
					ShareActivity.this.sendWeibo(weibomsg);
					break;

				case R.id.backbutton:
					ShareActivity.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
					break;
				}
			}
		});
	}

	private void sendWeibo(final String msg) {
		// The dialog is cancelable, so the user may dismiss it while the post is still running.
		// The handler dismisses it again when the thread reports.
		progressDialog = new ProgressDialog(ShareActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("微博分享中");
		progressDialog.setMessage("请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					if (channel.equals("sina")) {
						// For Sina the text is URL-encoded as UTF-8 before updateStatus.
						String status = URLEncoder.encode(msg, "UTF-8");
						ShareActivity.this.weibo.updateStatus(status);
					} else {

						Oauth oauth = Oauth.getInstance();
						// For Tencent an access token is fetched on this worker thread with the
						// shared Oauth instance, and the text passes through the static
						// Utils.Content.
						oauth = OauthClient.accessToken(oauth,
								ShareActivity.this);

						Utils.Content = msg;
						WeiboQQAPI.sendMessage(oauth, Utils.Content, "", "",
								"", ShareActivity.this);
					}

					// What 1 means success; 2 means any exception, including a failed encoding or
					// network call.
					ShareActivity.this.handler.sendEmptyMessage(1);
				} catch (Exception ex) {
					ShareActivity.this.handler.sendEmptyMessage(2);
					ex.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Created while the activity is constructed, so it runs on the main thread and may touch the
	 * dialog and views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();

			if (isback) {
				switch (msg.what) {
				case 1:
					UiControl.messageBox(ShareActivity.this, "微博发送成功", false);
					break;

				case 2:
					UiControl.messageBox(ShareActivity.this, "微博发送失败，请重试", false);
					break;
				}
			}
		};
	};

	private void changeUser() {
		// Closing this screen is the only action, both for a missing login and for a retry.
		finish();
	}

	public static void setContext(Activity context) {
		ShareActivity.context = context;
	}
}
