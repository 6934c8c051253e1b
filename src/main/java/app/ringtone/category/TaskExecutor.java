package app.ringtone.category;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The background thread of one-key login. */
public final class TaskExecutor {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }
}
