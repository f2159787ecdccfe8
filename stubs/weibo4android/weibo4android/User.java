/*
 * Stand-in for weibo4android's User (see Weibo.java): the screen name only.
 */
package weibo4android;

public class User {
	private String screenName;

	public User(String screenName) {
		this.screenName = screenName;
	}

	public String getScreenName() {
		return screenName;
	}
}
