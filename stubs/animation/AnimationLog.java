// Library stand-in (project name kept) for com.airbnb.lottie.utils.Logger.warning.
package animation;

public final class AnimationLog {
    private AnimationLog() {}

    public static void warn(String message, Throwable error) {
        com.airbnb.lottie.utils.Logger.warning(message, error);
    }
}
