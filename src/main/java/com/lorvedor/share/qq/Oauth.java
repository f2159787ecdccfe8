/*
 * Holds the OAuth 1.0 state shared by OauthClient and WeiboQQAPI: the consumer key and secret, the
 * current token, and the nonce, timestamp and signature those classes rewrite on every call. The
 * token secret and verifier are static, so all instances share them. getInstance lazily creates
 * one shared instance.
 */
package com.lorvedor.share.qq;

public class Oauth {
    //static 静态变量 保存token
	public static String oauth_token_secret = null;
	public static String oauth_verifier = null;
	private static Oauth oauth = null;
	 //用户凭证
    public String oauth_token = null; 
	public String oauth_consumer_key = null;
	public String oauth_consumer_secret = null;
	//随机字符串 32个随机字符串
	public String oauth_nonce = null;
	//时间戳
	public String oauth_timestamp = null;
	//签名算法
	public String oauth_signature_method = null;
	//签名信息
	public String oauth_signature = null;
	//OAuth协议版本
	public String oauth_version = null;
	public String oauth_callback = null;
	
	public boolean status = false;
	
    public Oauth(String consumer_key,String consumer_secret) {
		this.oauth_consumer_key = consumer_key;   //appkey
		this.oauth_consumer_secret = consumer_secret;//appsecret
		this.oauth_callback = "null";
        this.oauth_version = "1.0";
		this.oauth_signature_method = "HMAC-SHA1";
	} 
    
    public static Oauth getInstance(){
    	if(oauth != null){
    		return oauth;
    	} else {
    		oauth = new Oauth("YOUR_APP_KEY","YOUR_APP_SECRET");
    		return oauth;
    	}
    }
    
	public String getOauth_token() {
		return oauth_token;
	}
	public void setOauth_token(String oauthToken) {
		oauth_token = oauthToken;
	}
}
