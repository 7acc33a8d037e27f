package app.datatransport;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * Adapts SQLiteEventStore.k to the store's Function interface through one shared, stateless
 * instance, and apply never returns a value normally.
 */
public final class SqlStoreThrowKFunction implements SQLiteEventStore.Function {
    public static final SqlStoreThrowKFunction INSTANCE = new SqlStoreThrowKFunction();

    @Override
    public final Object apply(Object input) {
        SQLiteEventStore.k((Throwable) input);
        throw null;
    }
}
