package app.calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function0 action to Function1. It unboxes the Long argument, so a null throws, then runs the
 * action. Both type values behave the same.
 */
public final class LongIgnoringCallback implements Function1<Object, Object> {

    public final Function0<Object> action;

    public final int type;

    public LongIgnoringCallback(Function0<Object> action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((Long) obj).longValue();
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                ((Long) obj).longValue();
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
