// Library stand-in (project name kept) for com.airbnb.lottie.LottieResult: a value or an error.
package loading;

public final class LoadResult {
    public final Object value;
    public final Throwable error;

    public LoadResult(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
