/*
 * Posts a text message with client IP and longitude and latitude to the service's t/add endpoint
 * as a form. The request is signed with OAuth 1.0 HMAC-SHA1 using the Oauth object's access token
 * and the static token secret. It returns the response body on HTTP 200. On any other status or
 * any exception it returns the string "false", so callers tell the cases apart by content.
 */
package com.lorvedor.share.qq;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WeiboQQAPI {
	
	public static String sendMessage(Oauth oauth,String txt,String userip,String longitude,String latitude,final Context context)
	{
		String url = "http://open.t.qq.com/api/t/add";
		// These overwrite the nonce, timestamp and signature on the Oauth object passed in, so
		// concurrent calls with one shared instance would clobber each other.
		oauth.oauth_nonce = Utils.getRandomString(32);
		oauth.oauth_timestamp = String.valueOf((System.currentTimeMillis() / 1000L));
		BaseString bs = new BaseString();
		bs.setHttpMethod("POST");
		bs.setURL(url);
		bs.addParams("oauth_consumer_key",oauth.oauth_consumer_key);
		bs.addParams("oauth_token",oauth.oauth_token);
		bs.addParams("oauth_nonce",oauth.oauth_nonce);
		bs.addParams("oauth_timestamp",oauth.oauth_timestamp);
		bs.addParams("oauth_signature_method","HMAC-SHA1");
		bs.addParams("oauth_version","1.0");
		bs.addParams("format","json");
		// The base string gets the raw text, as the form body below carries it (UrlEncodedFormEntity
		// encodes it as UTF-8). Every parameter signed here must also be sent in the body list with
		// the same value, or the signature will not match.
		bs.addParams("content", txt);
		bs.addParams("clientip", userip);
		bs.addParams("jing", longitude);
		bs.addParams("wei", latitude);

		// The key is the consumer secret plus the static token secret, so accessToken must have
		// succeeded first.
		oauth.oauth_signature = Utils.getSignature(bs.getBaseString(), oauth.oauth_consumer_secret+"&"+Oauth.oauth_token_secret);
       
		String result = "false";
        HttpResponse response;
		try
		{   

			//httpPost链接 
			DefaultHttpClient httpClient = new DefaultHttpClient(); 
			HttpPost httpPost = new HttpPost(url);  
			// This sets only a 20000 ms socket read timeout; no connect timeout is set here.
			httpPost.getParams().setParameter("http.socket.timeout", new Integer(20000));
			//参数加入信息
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("oauth_consumer_key",oauth.oauth_consumer_key));
			params.add(new BasicNameValuePair("oauth_token",oauth.oauth_token));
			params.add(new BasicNameValuePair("oauth_version","1.0"));
			params.add(new BasicNameValuePair("oauth_signature_method","HMAC-SHA1"));
			params.add(new BasicNameValuePair("oauth_signature",oauth.oauth_signature));
			params.add(new BasicNameValuePair("oauth_nonce",oauth.oauth_nonce));
			params.add(new BasicNameValuePair("oauth_timestamp",oauth.oauth_timestamp));
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("content", txt));
			params.add(new BasicNameValuePair("clientip", userip));
			params.add(new BasicNameValuePair("jing", longitude));
			params.add(new BasicNameValuePair("wei", latitude));
            //编码
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(httpEntity);


			response = httpClient.execute(httpPost);

			StatusLine sl = response.getStatusLine();
			// A non-200 status returns "false" without reading the body.
			if(sl.getStatusCode() != HttpStatus.SC_OK)
			{
				return result;
			}
			result = EntityUtils.toString(response.getEntity());
		}
		catch(Exception e){	}
        return result;
	}
   

}
