package com.leo.car.cmbjwx;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
