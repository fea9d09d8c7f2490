/*
 * Checks the secret ids named by two providers. The tree provider names one transient-state
 * encryption id under AuthTree, the same globally and per realm, with no per-instance ids. The
 * persistent cookie provider names a signing id and an encryption id for each distinct cookie name
 * in a realm's trees, plus a pair of default ids per realm.
 */
package org.braledex.openam.auth.trees.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.inject.Injector;
import com.sun.identity.sm.ServiceConfigStore;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.braledex.openam.auth.nodes.secrets.PersistentCookieNodeSecretIdProvider;
import org.braledex.openam.core.realms.Realm;
import org.junit.jupiter.api.Test;

class SecretIdProvidersTest {

    @Test
    void authTreeIdIsOneLabelInBothScopes() {
        AuthTreeSecretIdProvider provider = new AuthTreeSecretIdProvider();
        assertEquals(ImmutableMultimap.of("AuthTree", "am.authn.trees.transientstate.encryption"),
                provider.getGlobalSingletonSecretIds());
        assertEquals(provider.getGlobalSingletonSecretIds(), provider.getRealmSingletonSecretIds());
        // A null admin token is passed, and the result must still be empty.
        assertTrue(provider.getRealmMultiInstanceSecretIds(null, Example.ROOT).isEmpty());
    }

    @Test
    void persistentCookieIdsPerDistinctCookieName() {
        Injector injector = Example.injector();
        ServiceConfigStore store = injector.getInstance(ServiceConfigStore.class);
        PersistentCookieNodeSecretIdProvider provider = injector.getInstance(PersistentCookieNodeSecretIdProvider.class);
        Example.storeLoginTree(store, Example.ROOT);
        UUID other = UUID.randomUUID();
        UUID unconfigured = UUID.randomUUID();
        // Gives the new setter node the cookie name remember, stored with the node id as the
        // config name.
        store.setAttributes(Example.ROOT, "SetPersistentCookieNode", other.toString(),
                Map.of("persistentCookieName", Set.of("remember")));
        Example.saveTree(store, Example.ROOT, "Remember", ImmutableMap.of(
                other, Example.node("SetPersistentCookieNode", Map.of("outcome", Example.SUCCESS)),
                unconfigured, Example.node("PersistentCookieDecisionNode", Map.of("true", Example.SUCCESS))));

        // The ids are compared as a set of values, so their keys and any repeats from nodes
        // sharing a cookie name do not matter. Each cookie name gives the prefix plus the name
        // plus .signing and .encryption.
        String prefix = "am.authentication.nodes.persistentcookie.";
        assertEquals(Set.of(prefix + "session-jwt.signing", prefix + "session-jwt.encryption",
                prefix + "remember.signing", prefix + "remember.encryption"),
                Set.copyOf(provider.getRealmMultiInstanceSecretIds(null, Example.ROOT).values()));
        assertEquals(Set.of("am.default.authentication.nodes.persistentcookie.signing",
                "am.default.authentication.nodes.persistentcookie.encryption"),
                Set.copyOf(provider.getRealmSingletonSecretIds().values()));
        // A realm with no stored trees yields no per-instance ids.
        assertTrue(provider.getRealmMultiInstanceSecretIds(null, new Realm("/empty")).isEmpty());
    }
}
