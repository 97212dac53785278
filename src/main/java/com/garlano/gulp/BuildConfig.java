package com.garlano.gulp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
