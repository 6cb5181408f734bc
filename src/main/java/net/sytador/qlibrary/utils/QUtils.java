/*
 * Static helpers: read an asset or file into a string, open an email chooser, turn null into "",
 * map the system language to a short code, build a push tracking URL, hash the app's signing
 * certificate, and check whether text parses as JSON.
 */
package net.sytador.qlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.os.ConfigurationCompat;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QUtils {
	public static final String TAG = "QUtils";

	/**
	 * Asset에서 json을 읽어온다.
	 */
	public static String readAssetJson(Context context, String assetName) throws IOException {
		InputStream inputStream = null;
		
		try {
			inputStream = context.getAssets().open(assetName);
	        
	        // The whole content is taken in one read into a buffer sized by available(), so the
	        // result is complete only when available() reports the full length.
	        int size = inputStream.available();
	        
	        byte[] buffer = new byte[size];
	        inputStream.read(buffer);
	        
	        // Decodes with the platform default charset.
	        return new String(buffer);
		} catch(IOException ex) {
			ex.printStackTrace();
		} finally {
			if(inputStream != null) {
				inputStream.close();
				inputStream = null;
			}   
		}
		
		// Reached only after an IOException has been printed; an exception from close() in finally
		// still reaches the caller.
		return "";
	}
	
	/**
	 * file 읽어오기
	 */
	public static String readFile(Context context, String filepath) throws IOException {
		InputStream inputStream = null;
		
		try {
			inputStream = new FileInputStream(filepath);
	        
	        int size = inputStream.available();
	        
	        byte[] buffer = new byte[size];
	        inputStream.read(buffer);
	        
	        return new String(buffer);
		} catch(IOException ex) {
			ex.printStackTrace();
		} finally {
			if(inputStream != null) {
				inputStream.close();
				inputStream = null;
			}   
		}
		
		return "";
	}
	
	public static void sendEmail(Context context, String[] tos, String[] ccs, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email; a null or empty
		// recipient or CC array is left out.
		intent.setType("message/rfc822");
		if(tos != null && tos.length > 0) {
			intent.putExtra(Intent.EXTRA_EMAIL, tos);
		}
		if(ccs != null && ccs.length > 0) {
			intent.putExtra(Intent.EXTRA_CC, ccs);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		
		context.startActivity(Intent.createChooser(intent, "Send mail..."));
	}

	public static String safeString(String str) {
		// Both null and "" become "".
		if (TextUtils.isEmpty(str))
			return "";
		return str;
	}

	public static Locale getSystemLocale() {
		// Takes the first locale from the system configuration, not from the app's own resources.
		return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
	}

	public static String getLangCodeByDeviceSetting() {
		// Any language that is not matched below, including Chinese with no script, falls back to
		// "en".
		String result = "en";
		Locale locale = getSystemLocale();
		String language = locale != null ? locale.getLanguage() : null;

		if (language != null) {
			if (language.equals("zh")) {
				if (Build.VERSION.SDK_INT >= 21) {
					// Example: zh with script Hant gives "zh-hk", and Hans gives "zh-cn".
					if ("Hant".equalsIgnoreCase(locale.getScript())) {
						result = language + "-hk";
					}

					if ("Hans".equalsIgnoreCase(locale.getScript())) {
						result = language + "-cn";
					}
				} else {
					// Before API 21 there is no getScript, so the script name is searched in the
					// locale's string form.
					String localeStr = locale.toString();
					if (!TextUtils.isEmpty(localeStr)) {
						if (localeStr.toLowerCase().contains("Hant".toLowerCase())) {
							result = language + "-hk";
						}

						if (localeStr.toLowerCase().contains("Hans".toLowerCase())) {
							result = language + "-cn";
						}
					}
				}
			} else if (language.equals("ja") || language.equals("ko")) {
				result = language;
			} else if (language.equals("in")) {
				result = "id";
			} else if (language.equals("th")) {
				result = "th";
			} else if (language.equals("ru")) {
				result = "ru";
			} else if (language.equals("es")) {
				result = "es";
			} else if (language.equals("vi")) {
				result = "vi";
			}
		}

		return result;
	}

	public static String getPushUrl(String siteUrl, String msgSeqno, String seqno, String deviceToken) {
		Uri.Builder uriBuilder;

		uriBuilder = Uri.parse(siteUrl).buildUpon();
		// The path is appended as given without encoding, while the query values are encoded, and
		// a null value becomes "".
		uriBuilder.appendEncodedPath("gmkt.inc/Mobile/MobilePush.aspx");
		uriBuilder.appendQueryParameter("msg_seq_no", QUtils.safeString(msgSeqno));
		uriBuilder.appendQueryParameter("seq_no", QUtils.safeString(seqno));
		uriBuilder.appendQueryParameter("device_token", QUtils.safeString(deviceToken));

		return uriBuilder.build().toString();
	}

	public static String getAppKeyHash(Context context) {
		String result = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		Signature signature = null;

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				if (packageInfo.signingInfo != null) {
					// Uses the first entry of the signing certificate history.
					Signature[] signatures = packageInfo.signingInfo.getSigningCertificateHistory();
					signature = signatures[0];
				}
			} else {
				packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				Signature[] signatures = packageInfo.signatures;
				signature = signatures[0];
			}

			if (signature != null) {
				// "SHA" selects SHA-1: a 20-byte digest becomes 28 base64 characters plus a
				// newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				result = new String(Base64.encode(md.digest(), 0));
				// replace 를 추가해줌. Key Hash값의 끝에 enter값이 하나 붙어

				result = result.replace("\n", "");
			}
		} catch (Exception e) {
			// Any failure, such as a missing signature, leaves the result as "".
			e.printStackTrace();
		}

		return result;
	}

	public static boolean isJSONValid(String test) {
		// Null or empty input counts as valid.
		if (TextUtils.isEmpty(test)) return true;
		try {
			// Tries an object first and then an array, so "[1,2]" fails the first parse but passes
			// the second.
			new JSONObject(test);
		} catch (JSONException ex) {
			try {
				new JSONArray(test);
			} catch (JSONException ex1) {
				return false;
			}
		}
		return true;
	}

}
