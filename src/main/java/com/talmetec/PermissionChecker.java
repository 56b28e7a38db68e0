package com.talmetec;

import android.content.Context;

public final class PermissionChecker {
  /**
   * Returns false only when the check reports -1. Any exception counts as granted.
   */
  static boolean hasPermission(Context context, String permission) {
    try {
      int gPerm = context.checkCallingOrSelfPermission(permission);
      if (gPerm == -1) {
        return false;
      }
      return true;
    }
    catch (Exception ignored) {}
    return true;
  }
}
