package sikk.android.jumpingJeffLite;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
