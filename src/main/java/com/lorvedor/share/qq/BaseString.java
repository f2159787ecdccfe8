/*
 * Collects request parameters, encoding each one when it is added, and builds the OAuth 1.0
 * signature base string from them. That string is the uppercased method, the encoded URL and the
 * encoded, sorted parameter string, joined with '&'. setHttpMethod must be called first, since a
 * null method throws in getBaseString.
 */
package com.lorvedor.share.qq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * OAuth 1.0签名基础串：请求方法&编码后的URL&编码后的按名排序的参数
 */
public class BaseString {
	private String httpMethod;
	private String url;
	private List<String[]> params = new ArrayList<String[]>();

	public void setHttpMethod(String httpMethod) {
		this.httpMethod = httpMethod;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void addParams(String name, String value) {
		params.add(new String[] { encode(name), encode(value) });
	}

	public String getBaseString() {
		// Sorts a copy, so repeated calls leave insertion order untouched; the comparison runs on
		// the already encoded forms.
		List<String[]> sorted = new ArrayList<String[]>(params);
		// 先按参数名，再按参数值排序
		Collections.sort(sorted, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				int c = a[0].compareTo(b[0]);
				return c != 0 ? c : a[1].compareTo(b[1]);
			}
		});
		StringBuilder query = new StringBuilder();
		for (String[] param : sorted) {
			if (query.length() > 0) {
				query.append("&");
			}
			query.append(param[0]).append("=").append(param[1]);
		}
		// For example, params b=2 and a=1 give "a=1&b=2", which is encoded again to
		// "a%3D1%26b%3D2".
		return httpMethod.toUpperCase() + "&" + encode(url) + "&" + encode(query.toString());
	}

	/** RFC 3986编码 */
	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Adjusts form encoding to RFC 3986: "a b*~" becomes "a+b*%7E" from URLEncoder, then
			// "a%20b%2A~".
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
