/*
 * Adapts SQLiteEventStore.j to the store's Function interface through one shared, stateless
 * instance, and apply never returns a value normally.
 */
package app.datatransport;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

public final class SqlStoreThrowJFunction implements SQLiteEventStore.Function {
    public static final SqlStoreThrowJFunction INSTANCE = new SqlStoreThrowJFunction();

    @Override
    public final Object apply(Object input) {
        SQLiteEventStore.j((Throwable) input);
        throw null;
    }
}
