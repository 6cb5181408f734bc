package net.sytador.qlibrary.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stored push message: its keys in insertion order (PushUtils.MESSAGE, then PushUtils.DATE).
 * toString gives pushKeySpliter + key + "=" + value for each, the form PushUtils stores and parses.
 */
public class PushData extends LinkedHashMap<String, String> {

	public static final String pushKeySpliter = "|#|";

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : entrySet()) {
			sb.append(pushKeySpliter).append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
