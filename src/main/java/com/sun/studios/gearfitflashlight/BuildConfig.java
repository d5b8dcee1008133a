package com.sun.studios.gearfitflashlight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
