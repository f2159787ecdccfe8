/*
 * Static helpers that open a named private preferences file on each call and read or write string
 * values; both writers commit synchronously.
 */
package com.lorvedor.hospital.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences读写，file为SharedPreferences的名字
 */
public class SharedPreUtil {
	public static String getValue(Context context, String file, String key, String defValue) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putValue(Context context, String file, String key, String value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * 按keys的顺序返回对应的值，没有的为null
	 */
	public static ArrayList<String> getValue(Context context, String file, ArrayList<String> keys) {
		// The result has one entry per key in the same order, so duplicate keys give duplicate
		// entries and an empty key list gives an empty result.
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		ArrayList<String> values = new ArrayList<String>();
		for (String key : keys) {
			values.add(sp.getString(key, null));
		}
		return values;
	}

	public static void putValue(Context context, String file, HashMap<String, String> map) {
		// All entries go through one editor and a single commit; the HashMap's iteration order
		// does not matter because its keys are distinct.
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			editor.putString(entry.getKey(), entry.getValue());
		}
		editor.commit();
	}
}
