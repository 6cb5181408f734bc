/*
 * A single static helper that compares ContextCompat.checkSelfPermission with PERMISSION_GRANTED;
 * it only checks and never asks for a permission.
 */
package net.sytador.qsm.util.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** True when the app holds the permission. */
    public static boolean permissionCheck(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
