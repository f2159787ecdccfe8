/*
 * Process-wide holder for the Weibo client and the request token, so that separate authorization
 * steps share them. getInstance creates the single instance under a lock, getWeibo creates the
 * client on first use, and reWeibo replaces it with a fresh one.
 */
package com.lorvedor.hospital.share;

import weibo4android.Weibo;
import weibo4android.http.RequestToken;

/**
 * 新浪微博授权过程中共用的Weibo对象和请求令牌
 */
public class OAuthConstant {
	private static OAuthConstant instance = null;
	private Weibo weibo = null;
	private RequestToken requestToken = null;

	private OAuthConstant() {
	}

	public static synchronized OAuthConstant getInstance() {
		if (instance == null) {
			instance = new OAuthConstant();
		}
		return instance;
	}

	public Weibo getWeibo() {
		if (weibo == null) {
			weibo = new Weibo();
		}
		return weibo;
	}

	/** 重新创建Weibo对象 */
	public void reWeibo() {
		weibo = new Weibo();
	}

	public RequestToken getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(RequestToken requestToken) {
		this.requestToken = requestToken;
	}
}
