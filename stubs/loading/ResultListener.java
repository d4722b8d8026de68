// Library stand-in (project name kept) for com.airbnb.lottie.LottieListener.
package loading;

public interface ResultListener {
    void onResult(Object result);
}
