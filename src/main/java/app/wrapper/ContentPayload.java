/*
 * Pairs an int kind with a value and offers operations that each read the value as a different
 * type. invoke treats it as an Activity, hides the keyboard and finishes that activity. cacheDir
 * and cacheFile treat it as a Context and copy a downloaded stream into a file under its cache
 * directory, named by cacheName. None of the methods checks kind before casting, so a caller may
 * use only the methods that fit the value it passed.
 */
package app.wrapper;

import android.app.Activity;
import android.content.Context;

import app.ext.ActivityChecks;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One value under a kind, like ComponentWrapper: kind 7 closes the time-zone screen when its search
 * collapses (value: the activity); kind 11 carries committed IME content (value: ContentInfoWrapper);
 * a Context value backs the Lottie network cache; a CustomRecyclerView value feeds ZoomScaleListener.
 */
public final class ContentPayload implements Function0<Object> {
    public final int kind;
    public final Object value;

    public ContentPayload(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke() {
        Activity activity = (Activity) value;
        ActivityChecks.hideKeyboard(activity);
        activity.finish();
        return Unit.INSTANCE;
    }

    public File cacheDir() {
        File dir = new File(((Context) value).getCacheDir(), "lottie_network_cache");
        // The result of mkdirs is not checked; it is also false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    public static String cacheName(String url, FileExtension extension, boolean temp) {
        // Every run of non-word characters is removed: a url of a/b-c gives lottie_cache_abc
        // followed by the temporary or the final extension.
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (temp ? extension.tempExtension() : extension.extension);
    }

    /** Writes the stream to the temporary cache file of url and returns that file. */
    public File cacheFile(String url, InputStream stream, FileExtension extension) throws IOException {
        File file = new File(cacheDir(), cacheName(url, extension, true));
        try (OutputStream out = new FileOutputStream(file)) {
            // Copies in 1024-byte chunks until read returns -1; the output is closed by
            // try-with-resources, and the input in finally even when a write fails.
            byte[] buffer = new byte[1024];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            stream.close();
        }
        return file;
    }
}
