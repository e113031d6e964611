package com.talvezo.fruit.cakepop.maker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
