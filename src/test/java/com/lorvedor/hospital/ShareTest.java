/*
 * Tests sharing to Sina and Tencent microblogs. WebViewActivity loads an authorization page chosen
 * by "type" in the "share" preferences, the callback opens ShareActivity, and a post must end with
 * the success toast. Sina posts are read back from Weibo.posted. Tencent requests go to a local
 * server from TencentStub, whose recorded form fields let the test recompute the OAuth signature.
 * The last two tests call OauthClient, BaseString and Utils directly: they check status flags, the
 * switch from request token to access token, the sorted and encoded base string, and signing.
 */
package com.lorvedor.hospital;

import static com.lorvedor.hospital.AppHost.click;
import static com.lorvedor.hospital.AppHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvedor.hospital.activity.ShareActivity;
import com.lorvedor.hospital.activity.WebViewActivity;
import com.lorvedor.hospital.util.SharedPreUtil;
import com.lorvedor.share.qq.BaseString;
import com.lorvedor.share.qq.Oauth;
import com.lorvedor.share.qq.OauthClient;
import com.lorvedor.share.qq.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.Map;

import stub.TencentStub;
import weibo4android.Weibo;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * The authorization URL is loaded after setup returns, so callers wait until a loaded URL
	 * appears before asserting on it.
	 */
	private WebView webView() {
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		return (WebView) web.findViewById(R.id.sina_webview);
	}

	private ShareActivity share(Intent intent) {
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/**
	 * Types the message, presses share and waits until the success toast appears.
	 */
	private void post(ShareActivity share, String text) throws InterruptedException {
		((EditText) share.findViewById(R.id.share_msg)).setText(text);
		click(share, R.id.share_shareweibo);
		idleUntil(() -> "微博发送成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 授权页回调到应用的地址，经manifest打开ShareActivity */
	private Intent callback(String verifier) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hospital://ShareActivity?oauth_verifier=" + verifier));
		intent.setComponent(null);
		assertEquals(ShareActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return intent;
	}

	@Test
	public void sinaAuthorizesPostsAndRemembersLogin() throws Exception {
		SharedPreUtil.putValue(app, "share", "type", "sina");
		// The preset content must show up prefilled in the message box, as checked below.
		SharedPreUtil.putValue(app, "share", "content", "干眼症");
		WebView web = webView();
		idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// The request must name the app's callback scheme, so the redirect after login comes back
		// to ShareActivity.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&oauth_callback=hospital://ShareActivity"));

		ShareActivity share = share(callback("v123"));
		String name = ((TextView) share.findViewById(R.id.share_username)).getText().toString();
		// A callback with a verifier stores the user name and the istrue flag under "sina".
		assertTrue(name.startsWith("微博用户"));
		assertEquals(name, SharedPreUtil.getValue(app, "sina", "name", null));
		assertEquals("true", SharedPreUtil.getValue(app, "sina", "istrue", null));
		assertEquals("干眼症", ((EditText) share.findViewById(R.id.share_msg)).getText().toString());
		post(share, "护眼");
		String last = Weibo.posted.get(Weibo.posted.size() - 1);
		// The status sent is the URL-encoded text followed by digits; for example, "护眼" becomes
		// %E6%8A%A4%E7%9C%BC and then a run of digits.
		assertTrue(last.matches(URLEncoder.encode("护眼", "UTF-8") + "\\d+"));

		// With the login remembered, opening WebViewActivity again goes straight to ShareActivity,
		// and a bare intent shows the saved name.
		webView();
		assertEquals(ShareActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		share = share(new Intent());
		assertEquals(name, ((TextView) share.findViewById(R.id.share_username)).getText().toString());
		post(share, "再分享");
	}

	@Test
	public void sinaRefusedVerifierShowsFailure() throws Exception {
		SharedPreUtil.putValue(app, "share", "type", "sina");
		WebView web = webView();
		idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
		// An empty verifier must show the failure alert.
		share(callback(""));
		assertEquals("授权失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Any stored value other than "true", including none, passes.
		assertFalse("true".equals(SharedPreUtil.getValue(app, "sina", "istrue", null)));
	}

	@Test
	public void tencentAuthorizesAndPosts() throws Exception {
		SharedPreUtil.putValue(app, "share", "type", "qq");
		// 服务不应答时页面不卡住
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			long start = System.currentTimeMillis();
			webView();
			assertTrue(System.currentTimeMillis() - start < 5000);
		}
		// The server is created before the try, and finally stops it even when an assertion fails.
		TencentStub tencent = new TencentStub();
		try {
			WebView web = webView();
			idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
			String authorize = shadowOf(web).getLastLoadedUrl();
			assertTrue(authorize.startsWith("https://open.t.qq.com/cgi-bin/authorize?oauth_token="));
			// The request token follows the first '=' in the authorize URL.
			assertEquals(Oauth.getInstance().oauth_token, authorize.substring(authorize.indexOf('=') + 1));
			// Simulates the redirect. With checkType=verify in the URL, v=654321 yields the
			// verifier "654321", and ShareActivity is started.
			shadowOf(web).getWebViewClient().onPageStarted(web, "http://open.t.qq.com/cb?x=1&v=654321&checkType=verify", null);
			Intent started = AppHost.nextStarted();
			assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("654321", Oauth.oauth_verifier);

			ShareActivity share = share(started);
			assertEquals("腾讯微博", ((TextView) share.findViewById(R.id.share_username)).getText().toString());
			post(share, "护眼 计划");
			assertEquals(1, tencent.posted.size());
			Map<String, String> sent = tencent.posted.get(0);
			// Like Sina, the content is the text followed by digits.
			assertTrue(sent.get("content").matches("护眼 计划\\d+"));
			// 按收到的参数重算签名，应与发来的一致
			BaseString bs = new BaseString();
			bs.setHttpMethod("POST");
			bs.setURL("http://open.t.qq.com/api/t/add");
			sent.forEach((key, value) -> {
				if (!key.equals("oauth_signature")) {
					bs.addParams(key, value);
				}
			});
			// The signing key is the consumer secret and the token secret joined by '&'.
			assertEquals(Utils.getSignature(bs.getBaseString(), Oauth.getInstance().oauth_consumer_secret + "&" + Oauth.oauth_token_secret),
					sent.get("oauth_signature"));

			// 验证码不足六位时整段取用
			shadowOf(web).getWebViewClient().onPageStarted(web, "http://open.t.qq.com/cb?x=1&v=6543", null);
			assertEquals("6543", Oauth.oauth_verifier);
		} finally {
			tencent.stop();
		}
	}

	@Test
	public void oauthClientStatusFollowsTheReplies() throws Exception {
		Oauth oauth = new Oauth("key", "secret");
		// No server is running yet, so the request fails and status is false.
		assertFalse(OauthClient.requestToken(oauth, app).status);
		TencentStub tencent = new TencentStub();
		try {
			assertTrue(OauthClient.requestToken(oauth, app).status);
			// The replies give a 32-character token and a 36-character secret.
			assertEquals(32, oauth.oauth_token.length());
			assertEquals(36, Oauth.oauth_token_secret.length());
			String requestToken = oauth.oauth_token;
			// With an empty verifier the access call fails, and the request token is left in
			// place.
			Oauth.oauth_verifier = "";
			assertFalse(OauthClient.accessToken(oauth, app).status);
			assertEquals(requestToken, oauth.oauth_token);
			// A fresh request token plus a verifier lets the access call succeed, replacing the
			// token.
			OauthClient.requestToken(oauth, app);
			Oauth.oauth_verifier = "123456";
			assertTrue(OauthClient.accessToken(oauth, app).status);
			assertFalse(requestToken.equals(oauth.oauth_token));
		} finally {
			tencent.stop();
		}
	}

	@Test
	public void baseStringSortsAndEncodesAndIsSigned() {
		BaseString bs = new BaseString();
		bs.setHttpMethod("POST");
		bs.setURL("http://open.t.qq.com/api/t/add");
		bs.addParams("oauth_nonce", "b");
		bs.addParams("content", "护 眼~*");
		bs.addParams("a1", "2");
		bs.addParams("a", "1");
		// The parameters are sorted by name (a, a1, content, oauth_nonce), value-encoded, joined
		// with = and &, and then encoded again. A space therefore becomes %20 and then %2520, and
		// * becomes %2A and then %252A, while ~ stays. The method and URL come first, each
		// separated by &.
		assertEquals("POST&http%3A%2F%2Fopen.t.qq.com%2Fapi%2Ft%2Fadd&a%3D1%26a1%3D2%26content%3D%25E6%258A%25A4%2520%25E7%259C%25BC~%252A%26oauth_nonce%3Db",
				bs.getBaseString());
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", Utils.getSignature("The quick brown fox jumps over the lazy dog", "key"));
		// The random string must be 32 ASCII letters or digits.
		assertTrue(Utils.getRandomString(32).matches("[A-Za-z0-9]{32}"));
	}
}
