/*
 * Checks three bindings of the test injector: a finder from auth level and realm to tree names,
 * the named list of system session properties, and the named executor for email templates.
 */
package org.braledex.openam.auth.trees.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableMap;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.sun.identity.sm.ServiceConfigStore;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.braledex.openam.core.realms.Realm;
import org.junit.jupiter.api.Test;

class AuthTreesGuiceModuleTest {

    private final Injector injector = Example.injector();

    @Test
    void treeFinderGivesTheTreesReachingTheLevel() {
        ServiceConfigStore store = injector.getInstance(ServiceConfigStore.class);
        Example.storeLoginTree(store, Example.ROOT);
        // Dead leads only to failure, and Broken uses a node type that does not exist, so the
        // finder should offer neither of them.
        Example.saveTree(store, Example.ROOT, "Dead", ImmutableMap.of(Example.USERNAME,
                Example.node("ValidatedUsernameNode", Map.of("true", Example.FAILURE))));
        Example.saveTree(store, Example.ROOT, "Broken", ImmutableMap.of(UUID.randomUUID(),
                Example.node("NoSuchNode", Map.of("true", Example.SUCCESS))));
        BiFunction<Integer, Realm, Set<String>> finder = injector.getInstance(
                Key.get(new TypeLiteral<BiFunction<Integer, Realm, Set<String>>>() { }));

        // Only Login reaches level 0 in the root realm, and no tree reaches level 1.
        assertEquals(Set.of("Login"), finder.apply(0, Example.ROOT));
        assertEquals(Set.of(), finder.apply(1, Example.ROOT));
    }

    @Test
    void systemSessionPropertiesEndWithTheLoadBalancerCookieName() {
        Key<List<String>> key = Key.get(new TypeLiteral<List<String>>() { }, Names.named("SystemSessionProperties"));
        List<String> defaults = injector.getInstance(key);
        // The load balancer cookie name sits second from the end, with amlbcookie as the default.
        // Because the second lookup sees the system property, each lookup builds the list afresh.
        assertEquals("amlbcookie", defaults.get(defaults.size() - 2));
        System.setProperty("com.iplanet.am.lbcookie.name", "lb");
        try {
            List<String> properties = injector.getInstance(key);
            assertEquals("lb", properties.get(properties.size() - 2));
        } finally {
            System.clearProperty("com.iplanet.am.lbcookie.name");
        }
    }

    @Test
    void emailExecutorRunsATask() throws Exception {
        ExecutorService executor = injector.getInstance(Key.get(ExecutorService.class, Names.named("EmailTemplateExecutor")));
        try {
            // The first task runs on a thread named EmailTemplate-1. The five-second limit keeps a
            // stuck executor from hanging the test.
            assertEquals("EmailTemplate-1", executor.submit(() -> Thread.currentThread().getName()).get(5, TimeUnit.SECONDS));
        } finally {
            // Shuts the executor down so its threads do not outlive the test.
            executor.shutdown();
        }
    }
}
