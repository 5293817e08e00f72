package com.milerix.ilauncher;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
