/*
 * Stand-in for Sina's weibo4android client library (served by no registry): only the members the
 * app calls. It does not reach Sina; it issues tokens itself, answers from what it is given and
 * keeps each posted status in Weibo.posted so that a run can read it.
 */
package weibo4android;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import weibo4android.http.RequestToken;

public class Weibo {
	public static String CONSUMER_KEY = "";
	public static String CONSUMER_SECRET = "";
	/** 已发送的微博，按发送顺序 */
	public static final List<String> posted = new ArrayList<String>();
	private String token;
	private String tokenSecret;

	public void setToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public RequestToken getOAuthRequestToken(String callbackURL) throws WeiboException {
		return new RequestToken(UUID.randomUUID().toString(), UUID.randomUUID().toString());
	}

	/** 用户昵称由用户id得出 */
	public User showUser(String id) throws WeiboException {
		checkToken();
		return new User("微博用户" + id);
	}

	public void updateStatus(String status) throws WeiboException {
		checkToken();
		synchronized (posted) {
			posted.add(status);
		}
	}

	private void checkToken() throws WeiboException {
		if (token == null || tokenSecret == null) {
			throw new WeiboException("not authorized");
		}
	}
}
