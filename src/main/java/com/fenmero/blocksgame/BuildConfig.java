package com.fenmero.blocksgame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
