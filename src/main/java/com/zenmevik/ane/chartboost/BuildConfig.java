package com.zenmevik.ane.chartboost;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
