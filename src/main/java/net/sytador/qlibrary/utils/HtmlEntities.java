/*
 * Decodes decimal, hex and a few named character references in one left-to-right regex pass;
 * unknown names stay as written.
 */
package net.sytador.qlibrary.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the HTML character references of a text (&amp;amp;, &amp;#39;, &amp;#x27;) into their characters.
 */
public class HtmlEntities {

	private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");
	private static final Map<String, String> NAMED = new HashMap<>();

	static {
		NAMED.put("amp", "&");
		NAMED.put("lt", "<");
		NAMED.put("gt", ">");
		NAMED.put("quot", "\"");
		NAMED.put("apos", "'");
		NAMED.put("nbsp", "\u00a0");
	}

	public static String decode(String text) {
		Matcher m = ENTITY.matcher(text);
		StringBuffer sb = new StringBuffer();
		// One pass only, so "&amp;lt;" becomes "&lt;", not "<".
		while (m.find()) {
			String name = m.group(1);
			String value;
			if (name.startsWith("#x") || name.startsWith("#X")) {
				// "#x27" parses as 0x27, which is 39, the apostrophe; a number past int range or
				// above 0x10FFFF throws here, uncaught.
				value = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			} else if (name.startsWith("#")) {
				value = new String(Character.toChars(Integer.parseInt(name.substring(1))));
			} else {
				value = NAMED.containsKey(name) ? NAMED.get(name) : m.group();
			}
			// quoteReplacement keeps a decoded "$" or "\" from being read as a group reference,
			// e.g. "&#36;" yields "$".
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
