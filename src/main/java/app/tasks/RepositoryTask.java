/*
 * A Function0 that runs a type-in-use check against the event DAO and passes the boolean answer to
 * its callback.
 */
package app.tasks;

import app.repository.CalendarRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Background repository query that hands its answer to a callback. Kind 2: whether any event still
 * uses the event type with the given id.
 */
public final class RepositoryTask implements Function0<Object> {
    public final CalendarRepository repository;
    public final long id;
    public final Function1<Object, Object> callback;
    public final int kind;

    public RepositoryTask(CalendarRepository repository, long id, Function1<Object, Object> callback, int kind) {
        this.repository = repository;
        this.id = id;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Answers true when findIdsByEventType returns at least one id; both the query and the
        // callback run on whichever thread calls invoke.
        callback.invoke(!repository.eventDao.findIdsByEventType(id).isEmpty());
        // Unit is returned to satisfy the Kotlin Function0 contract.
        return Unit.INSTANCE;
    }
}
