package black.video.crop;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
