package com.meldelin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
