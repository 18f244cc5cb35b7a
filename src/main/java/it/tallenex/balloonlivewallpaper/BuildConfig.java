package it.tallenex.balloonlivewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
