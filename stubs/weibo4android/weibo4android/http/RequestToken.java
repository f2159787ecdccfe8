/*
 * Stand-in for weibo4android's request token (see weibo4android/Weibo.java): it gives the
 * authentication URL and trades a non-empty verifier for an access token.
 */
package weibo4android.http;

import weibo4android.WeiboException;

public class RequestToken {
	private String token;
	private String tokenSecret;

	public RequestToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getAuthenticationURL() {
		return "http://api.t.sina.com.cn/oauth/authenticate?oauth_token=" + token;
	}

	public AccessToken getAccessToken(String oauthVerifier) throws WeiboException {
		if (oauthVerifier == null || oauthVerifier.length() == 0) {
			throw new WeiboException("oauth_verifier refused");
		}
		// 用户id由授权码得出
		long userId = Math.abs((long) (token + oauthVerifier).hashCode());
		return new AccessToken(token + "-" + oauthVerifier, tokenSecret, userId);
	}
}
