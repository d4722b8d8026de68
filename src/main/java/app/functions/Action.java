/*
 * Lets a no-argument task be passed where Kotlin expects Function0, since invoke simply calls run.
 */
package app.functions;

import kotlin.jvm.functions.Function0;

/**
 * A task without arguments; run() does the work and returns UnitResult.INSTANCE.
 */
public interface Action extends Function0<Object> {
    Object run();

    @Override
    default Object invoke() {
        return run();
    }
}
