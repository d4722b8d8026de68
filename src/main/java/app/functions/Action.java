package app.functions;

/**
 * A task without arguments; run() does the work and returns UnitResult.INSTANCE.
 */
public interface Action extends a2.a_2 {
    Object run();

    @Override
    default Object a() {
        return run();
    }
}
