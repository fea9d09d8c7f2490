package org.braledex.openam.audit.context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates the server's executor services.
 */
public class AMExecutorServiceFactory {

    /** Creates a pool of a fixed number of threads, named from the given name. */
    public ExecutorService createFixedThreadPool(int size, String threadNamePrefix) {
        AtomicInteger count = new AtomicInteger();
        return Executors.newFixedThreadPool(size,
                task -> new Thread(task, threadNamePrefix + "-" + count.incrementAndGet()));
    }
}
