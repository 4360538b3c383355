package com.torvedor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
