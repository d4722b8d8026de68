// Library stand-in (project name kept) for com.airbnb.lottie.LottieTask, whose result and listener sets are private.
package loading;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LoadTask {
    public final Set<LottieListener<Object>> successListeners = new LinkedHashSet<>(1);
    public final Set<LottieListener<Object>> failureListeners = new LinkedHashSet<>(1);
    public volatile LottieResult<Object> result;
}
