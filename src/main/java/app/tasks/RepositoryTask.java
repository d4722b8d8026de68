package app.tasks;

import app.repository.CalendarRepository;

import kotlin.Unit;

/**
 * Background repository query that hands its answer to a callback. Kind 2: whether any event still
 * uses the event type with the given id.
 */
public final class RepositoryTask implements a2.a_2 {
    public final CalendarRepository repository;
    public final long id;
    public final a2.l_2 callback;
    public final int kind;

    public RepositoryTask(CalendarRepository repository, long id, a2.l_2 callback, int kind) {
        this.repository = repository;
        this.id = id;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public Object a() {
        callback.c(!repository.eventDao.findIdsByEventType(id).isEmpty());
        return Unit.INSTANCE;
    }
}
