package com.lanmedex.astroapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
