// Library stand-in (project name kept) for com.airbnb.lottie.utils.Utils.closeQuietly.
package animation;

import java.io.Closeable;

public final class AnimationUtils {
    private AnimationUtils() {}

    public static void closeQuietly(Closeable closeable) {
        com.airbnb.lottie.utils.Utils.closeQuietly(closeable);
    }
}
