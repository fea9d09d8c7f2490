/*
 * Exercises the suspended session store over an in-memory token store, bound by Guice in place of
 * CTSPersistentStore. A session created once can be read back once. After that, reading it throws
 * a 401 exception with a fixed message, and so does reading one that has expired, been deleted or
 * was never stored. A failing token store write surfaces as a 500.
 */
package org.braledex.openam.auth.nodes.framework.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.inject.Guice;

import org.braledex.am.cts.CTSPersistentStore;
import org.braledex.am.cts.InMemoryCTSPersistentStore;
import org.junit.jupiter.api.Test;

class SuspendedAuthSessionStoreTest {

    private static final String NOT_FOUND = "The suspended authentication session was not found or has expired.";

    private final SuspendedAuthSessionStore store = Guice.createInjector(
            binder -> binder.bind(CTSPersistentStore.class).to(InMemoryCTSPersistentStore.class))
            .getInstance(SuspendedAuthSessionStore.class);
    /**
     * Expires one minute after the test object is made, so it is still live while each test runs.
     */
    private final SuspendedAuthSession session =
            new SuspendedAuthSession("s1", "auth1", System.currentTimeMillis() + 60_000);

    private void assertUnauthorised(String id) {
        SuspendedAuthSessionException e = assertThrows(SuspendedAuthSessionException.class, () -> store.read(id));
        assertEquals(401, e.getHttpStatus());
        assertEquals(NOT_FOUND, e.getMessage());
    }

    @Test
    void sessionIsReadOnce() throws Exception {
        store.create(session);
        assertEquals(session, store.read("s1"));
        // The first read consumes the session, so a second read of the same id is refused like an
        // unknown one.
        assertUnauthorised("s1");
        assertUnauthorised("unknown");
    }

    @Test
    void expiredAndDeletedSessionsAreGone() throws Exception {
        store.create(new SuspendedAuthSession("old", "auth1", System.currentTimeMillis() - 1_000));
        assertUnauthorised("old");
        store.create(session);
        store.delete(session);
        assertUnauthorised("s1");
    }

    @Test
    void tokenStoreFailureIsAServerError() throws Exception {
        store.create(session);
        // The in-memory store throws CoreTokenException when a token id is already stored, so
        // creating the same session twice is how this test makes the token store fail.
        assertEquals(500, assertThrows(SuspendedAuthSessionException.class, () -> store.create(session)).getHttpStatus());
    }
}
