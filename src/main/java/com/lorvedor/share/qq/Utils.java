/*
 * Helpers for signing posts. Content holds the text to send, getRandomString draws letters and
 * digits uniformly using SecureRandom, and getSignature returns the Base64 HMAC-SHA1 of the base
 * string.
 */
package com.lorvedor.share.qq;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Utils {
	/** 要发送的微博内容 */
	public static String Content;
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 随机字符串（字母和数字），用作oauth_nonce
	 */
	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * HMAC-SHA1签名，结果Base64编码
	 */
	public static String getSignature(String baseString, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
			byte[] sign = mac.doFinal(baseString.getBytes("UTF-8"));
			// An HMAC-SHA1 result is 20 bytes, which gives 28 Base64 characters with no line
			// breaks.
			return Base64.encodeToString(sign, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null on any failure, including a null key or a null base string.
			return null;
		}
	}
}
