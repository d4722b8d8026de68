// Library stand-in (project name kept) for com.airbnb.lottie.LottieTask: a result and its listeners.
package loading;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LoadTask {
    public final Set<ResultListener> successListeners = new LinkedHashSet<>(1);
    public final Set<ResultListener> failureListeners = new LinkedHashSet<>(1);
    public volatile LoadResult result;
}
