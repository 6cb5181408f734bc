/*
 * Thin wrappers that resolve strings, string arrays and resource ids through the given context. An
 * index outside the array throws, and a name that cannot be resolved gives an id of 0, as
 * getIdentifier returns.
 */
package net.sytador.qlibrary.utils;

import android.content.Context;

public class ResourceUtil {

	public static String getString(Context context, int iStrResID) {
		return context.getString(iStrResID);
	}
	
	public static String[] getStringArray(Context context, int iStrArrResID) {
		return context.getResources().getStringArray(iStrArrResID);
	}
	
	public static String getStringFromArrayString(Context context, int iArrStrResID, int index) {
		return context.getResources().getStringArray(iArrStrResID)[index];
	}
	
	public static int getResourceIdFromString(Context context, String strDefType, String strResName) {
		return context.getResources().getIdentifier(strResName, strDefType, context.getPackageName());
	}
}
