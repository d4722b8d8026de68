package app.calendar;

import kotlin.Unit;

/**
 * Adapts an a2.a_2 action to a2.l_2. It unboxes the Long argument, so a null throws, then runs the
 * action. Both type values behave the same.
 */
public final class LongIgnoringCallback implements a2.l_2 {

    public final a2.a_2 action;

    public final int type;

    public LongIgnoringCallback(a2.a_2 action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override // a2.l_2
    public final Object c(Object obj) {
        switch (this.type) {
            case 0:
                ((Long) obj).longValue();
                this.action.a();
                return Unit.INSTANCE;
            default:
                ((Long) obj).longValue();
                this.action.a();
                return Unit.INSTANCE;
        }
    }
}
