package nz.ac.rendatix.cs.poker;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
