/*
 * Runs the two token steps of OAuth 1.0 over HTTP GET. requestToken signs with the consumer secret
 * alone and stores the returned request token and token secret. Oauth.oauth_verifier must then be
 * set before accessToken is called. accessToken signs with the consumer secret plus that token
 * secret, sends the token and verifier, and replaces both with the access pair. Each method sets
 * status false first and true only after the response is parsed, and returns the same Oauth it was
 * given.
 */
package com.lorvedor.share.qq;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * for authenticate 
 *
 */
public class OauthClient {
    public static Oauth requestToken(final Oauth oauth,final Context context) {
		oauth.status = false;
		// A new 32-character nonce and a timestamp in seconds for each call; both are part of the
		// signed base string, so they are set before it is built.
		oauth.oauth_nonce = Utils.getRandomString(32);
		oauth.oauth_timestamp = String.valueOf((System.currentTimeMillis() / 1000L));
		BaseString bs = new BaseString();
		bs.setHttpMethod("GET");      //操作方式
		bs.setURL("http://open.t.qq.com/cgi-bin/request_token");  //获取地址
		bs.addParams("oauth_consumer_key",oauth.oauth_consumer_key);
		bs.addParams("oauth_signature_method",oauth.oauth_signature_method);
		bs.addParams("oauth_callback",oauth.oauth_callback);
		bs.addParams("oauth_version",oauth.oauth_version);
		bs.addParams("oauth_timestamp",oauth.oauth_timestamp);
		bs.addParams("oauth_nonce",oauth.oauth_nonce);
		//调用签名算法
		oauth.oauth_signature = Utils.getSignature(bs.getBaseString(), oauth.oauth_consumer_secret+"&");
		String params = null;
		try {
			// The query carries the same six signed parameters plus the signature. Changing a
			// value here without the same change in the base string makes the signature fail.
			params = "oauth_consumer_key="+URLEncoder.encode(oauth.oauth_consumer_key,"UTF-8")
			         +"&oauth_signature_method="+URLEncoder.encode(oauth.oauth_signature_method,"UTF-8")
			         +"&oauth_timestamp="+URLEncoder.encode(oauth.oauth_timestamp,"UTF-8")
			         +"&oauth_nonce="+URLEncoder.encode(oauth.oauth_nonce,"UTF-8")
			         +"&oauth_version="+URLEncoder.encode(oauth.oauth_version,"UTF-8")
			 	     +"&oauth_signature="+URLEncoder.encode(oauth.oauth_signature,"UTF-8")
			         +"&oauth_callback="+URLEncoder.encode(oauth.oauth_callback,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		/*
		 * 如果params中存在中文，需要URLEncoder.encode(params,"UTF-8")一下
		 */
		try {
			URL postUrl = new URL("http://open.t.qq.com/cgi-bin/request_token"+"?"+params);
			//获得连接
			HttpURLConnection con = (HttpURLConnection)postUrl.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(30000);//连接超时
			con.setReadTimeout(20000);//读操作超时
			//get操作
			con.setDoInput(true);
			// On a non-200 status or an IOException the token fields stay unchanged and status
			// stays false.
			int code = con.getResponseCode();//获得响应码
			if(code == HttpURLConnection.HTTP_OK){
				//成功
				InputStream is = con.getInputStream();//获得输入流
				BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				StringBuffer buf = new StringBuffer();
				String line = null;
				while((line=br.readLine()) != null){
					buf.append(line).append("\n");
				}
				String result = buf.toString();
				// Parsing is positional, so the body must start with oauth_token=… followed by
				// &oauth_token_secret=….
				if (result.contains("oauth_callback_confirmed=true")) {
					int len = result.length();
					int i;
					for(i=0;result.charAt(i) != '&' && i < len;i++){
				    	}
					//请求token，跳过"oauth_token="（12个字符）
					oauth.oauth_token = result.substring(12, i);
					int j;
					for(j=i+1;result.charAt(j) != '&' && j < len;j++){
					}
					//请求token密钥，跳过"&oauth_token_secret="（20个字符）
					Oauth.oauth_token_secret = result.substring(i+20, j);
					oauth.status = true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return oauth;
	}

	public static Oauth accessToken(final Oauth oauth,final Context context) {
		oauth.status = false;
		oauth.oauth_nonce = Utils.getRandomString(32);
		oauth.oauth_timestamp = String.valueOf((System.currentTimeMillis() / 1000L));
		BaseString bs = new BaseString();
		bs.setHttpMethod("GET");
		bs.setURL("http://open.t.qq.com/cgi-bin/access_token");
		//按参数名升序排列
		bs.addParams("oauth_consumer_key",oauth.oauth_consumer_key);
		bs.addParams("oauth_nonce",oauth.oauth_nonce);
		bs.addParams("oauth_signature_method",oauth.oauth_signature_method);
		bs.addParams("oauth_timestamp",oauth.oauth_timestamp);
		bs.addParams("oauth_token",oauth.oauth_token);
		// Static and read here, so it must be set before this call; URLEncoder.encode below throws
		// on a null verifier.
		bs.addParams("oauth_verifier",Oauth.oauth_verifier);
		bs.addParams("oauth_version",oauth.oauth_version);
		// The key is the consumer secret plus the request-token secret stored by requestToken.
		oauth.oauth_signature = Utils.getSignature(bs.getBaseString(), oauth.oauth_consumer_secret+"&"+Oauth.oauth_token_secret);
		String params = "";
		try {
			params = "oauth_consumer_key="+ URLEncoder.encode(oauth.oauth_consumer_key,"UTF-8")
			       +"&oauth_token="+ URLEncoder.encode(oauth.oauth_token,"UTF-8")
			       +"&oauth_signature_method="+URLEncoder.encode(oauth.oauth_signature_method,"UTF-8")
			       +"&oauth_timestamp="+ URLEncoder.encode(oauth.oauth_timestamp,"UTF-8")
			       +"&oauth_nonce="+ URLEncoder.encode(oauth.oauth_nonce,"UTF-8")
			       +"&oauth_version="+URLEncoder.encode(oauth.oauth_version,"UTF-8")
			       +"&oauth_signature="+URLEncoder.encode(oauth.oauth_signature,"UTF-8")
			       +"&oauth_verifier="+URLEncoder.encode(Oauth.oauth_verifier,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		/*
		 * 如果params中存在中文，需要URLEncoder.encode(params,"UTF-8")一下
		 */
		try {
			URL getUrl = new URL("http://open.t.qq.com/cgi-bin/access_token"+"?"+params);
			//获得连接
			HttpURLConnection con = (HttpURLConnection)getUrl.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(30000);//连接超时
			con.setReadTimeout(20000);//读操作超时
			//get操作
			con.setDoInput(true);
			int code = con.getResponseCode();//获得响应码
			if(code == HttpURLConnection.HTTP_OK){
				//成功
				InputStream is = con.getInputStream();//获得输入流
				BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
				StringBuffer buf = new StringBuffer();
				String line = null;
				while((line=br.readLine()) != null){
					buf.append(line).append("\n");
				}
				String result = buf.toString();
				// Success is judged only by the body containing both substrings.
				if (result.contains("oauth_token")&&result.contains("name")) {
					int len = result.length();
					int i;
					for(i=0;result.charAt(i) != '&' && i < len;i++){
				    	}
					//访问token，跳过"oauth_token="（12个字符）
					oauth.oauth_token = result.substring(12, i);
					int j;
					for(j=i+1;result.charAt(j) != '&' && j < len;j++){
					}
					//访问token密钥，跳过"&oauth_token_secret="（20个字符）
					Oauth.oauth_token_secret = result.substring(i+20, j);
					oauth.status = true;				
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
		return oauth;
	}
}
