package com.melvotix.ruida;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
