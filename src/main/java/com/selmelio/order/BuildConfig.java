package com.selmelio.order;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
