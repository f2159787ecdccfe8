/*
 * Fetches a URL over HttpURLConnection, either as a raw input stream or as the whole body decoded
 * as UTF-8 text. getConnection sets 5-second connect and read timeouts and returns the connection
 * only when the status is 200.
 */
package com.lorvedor.hospital.util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * 网络请求工具类
 */
public class HttpRequest {

	/**
	 * 请求文件
	 * 
	 * @param Fileurl
	 *            请求url
	 * @return InputStream
	 */
	public static InputStream requestFile(String Fileurl) throws IOException {

		HttpURLConnection conn = getConnection(Fileurl);
		InputStream inputstream = conn != null ? conn.getInputStream() : null;

		return inputstream;
	}

	/**
	 * 请求内容
	 * 
	 * @param url
	 *            请求 地址
	 * @return String content
	 */
	public static String requestContent(String url) throws IOException {

		return readString(requestFile(url));
	}

	private static HttpURLConnection getConnection(String fileurl)
			throws IOException {
		URL url = new URL(fileurl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setReadTimeout(5000);
		conn.setConnectTimeout(5000);
		// getResponseCode sends the request, so connection errors and timeouts surface here as
		// IOException; any status other than 200 gives null, and requestFile then returns null.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

			return conn;

		} else {
			return null;
		}

	}

	private static String readString(InputStream inputStream)
			throws IOException {

		BufferedInputStream bis = new BufferedInputStream(inputStream);
		int current = 0;
		ByteArrayBuffer baf = new ByteArrayBuffer(100);
		// Reads one byte at a time into a growing buffer and decodes only at the end, so
		// multi-byte UTF-8 characters are never split.
		while ((current = bis.read()) != -1) {
			baf.append((byte) current);
		}

		bis.close();
		inputStream.close();

		return new String(baf.toByteArray(), "utf-8");
	}
}
