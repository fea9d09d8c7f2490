/*
 * Checks which shared state keys the cache reports as consumed by nodes of the root realm's Login
 * tree. With a persistent cookie setter between the decision node and the username node, the
 * username and password nodes both report username and the decision node reports none. Resaving
 * the tree without the setter changes the password node's answer, so cached results must follow
 * tree changes.
 */
package org.braledex.openam.auth.trees.engine;

import static org.braledex.openam.auth.trees.engine.Example.DECISION;
import static org.braledex.openam.auth.trees.engine.Example.PASSWORD;
import static org.braledex.openam.auth.trees.engine.Example.ROOT;
import static org.braledex.openam.auth.trees.engine.Example.SET_COOKIE;
import static org.braledex.openam.auth.trees.engine.Example.SUCCESS;
import static org.braledex.openam.auth.trees.engine.Example.USERNAME;
import static org.braledex.openam.auth.trees.engine.Example.node;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Injector;
import com.sun.identity.sm.ServiceConfigStore;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConsumedStateDataCacheTest {

    private final Injector injector = Example.injector();
    private final ServiceConfigStore store = injector.getInstance(ServiceConfigStore.class);
    private final ConsumedStateDataCache cache = injector.getInstance(ConsumedStateDataCache.class);

    /**
     * Runs before each test, so every test starts from the tree that has the cookie setter on the
     * decision node's false path.
     */
    @BeforeEach
    void saveTreeWithCookieNodeInTheMiddle() {
        Example.storeLoginTree(store, ROOT);
        Example.saveTree(store, ROOT, "Login", ImmutableMap.of(
                DECISION, node("PersistentCookieDecisionNode", Map.of("false", SET_COOKIE, "true", SUCCESS)),
                SET_COOKIE, node("SetPersistentCookieNode", Map.of("outcome", USERNAME)),
                USERNAME, node("ValidatedUsernameNode", Map.of("true", PASSWORD)),
                PASSWORD, node("ValidatedPasswordNode", Map.of("true", SUCCESS))));
    }

    /**
     * Fetches the tree through AuthTreeService on each call rather than keeping one, so a call
     * made after a resave sees the tree as it is then.
     */
    private Set<String> consumedState(UUID nodeId) throws Exception {
        return cache.getNodeConsumedState(injector.getInstance(AuthTreeService.class).getAllTrees(ROOT).get(0), nodeId);
    }

    @Test
    void nodesAfterTheCookieNodeConsumeUsernameUntilTheTreeChanges() throws Exception {
        assertEquals(Set.of("username"), consumedState(PASSWORD));
        assertEquals(Set.of(), consumedState(DECISION));

        Example.saveTree(store, ROOT, "Login", ImmutableMap.of(
                DECISION, node("PersistentCookieDecisionNode", Map.of("false", USERNAME)),
                USERNAME, node("ValidatedUsernameNode", Map.of("true", PASSWORD)),
                PASSWORD, node("ValidatedPasswordNode", Map.of("true", SUCCESS))));
        // With no setter left, the password node no longer consumes username, so a cached answer
        // from the earlier tree would fail here.
        assertEquals(Set.of(), consumedState(PASSWORD));
    }

    @Test
    void firstRequestForAMidTreeNodeDoesNotChangeLaterAnswers() throws Exception {
        // Asking about the username node first must not leave a cached answer that alters the
        // password node's result.
        assertEquals(Set.of("username"), consumedState(USERNAME));
        assertEquals(Set.of("username"), consumedState(PASSWORD));
    }
}
