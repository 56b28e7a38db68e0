package com.talmetec;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
  /**
   * Returns false only when the check reports PERMISSION_DENIED. Any exception counts as granted.
   */
  static boolean hasPermission(Context context, String permission) {
    try {
      if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
        return false;
      }
      return true;
    }
    catch (Exception ignored) {}
    return true;
  }
}
