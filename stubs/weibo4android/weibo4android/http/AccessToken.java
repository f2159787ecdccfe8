/*
 * Stand-in for weibo4android's access token (see weibo4android/Weibo.java).
 */
package weibo4android.http;

public class AccessToken {
	private String token;
	private String tokenSecret;
	private long userId;

	public AccessToken(String token, String tokenSecret, long userId) {
		this.token = token;
		this.tokenSecret = tokenSecret;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public long getUserId() {
		return userId;
	}
}
