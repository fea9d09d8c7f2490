/*
 * Acts as the host of the tree engine: it builds an injector with an in-memory token store, stores
 * four node configs and a Login tree joining them in realm /, and sets a random encryption key. It
 * then prints what several engine services report about that tree. The tree and the key are stored
 * before any lookup that reads them.
 */
package org.braledex.openam.auth.trees.engine;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.sun.identity.authentication.util.ISAuthConstants;
import com.sun.identity.sm.ServiceConfigStore;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

import javax.crypto.spec.SecretKeySpec;

import org.braledex.am.cts.CTSPersistentStore;
import org.braledex.am.cts.InMemoryCTSPersistentStore;
import org.braledex.json.JsonValue;
import org.braledex.openam.auth.nodes.framework.token.SuspendedAuthSession;
import org.braledex.openam.auth.nodes.framework.token.SuspendedAuthSessionException;
import org.braledex.openam.auth.nodes.framework.token.SuspendedAuthSessionStore;
import org.braledex.openam.auth.nodes.secrets.PersistentCookieNodeSecretIdProvider;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.secrets.Secrets;

/**
 * Does the host's part: stores a tree {@code Login} in realm {@code /} and runs the library's jobs on it.
 */
public final class Example {

    static final Realm ROOT = new Realm("/");
    /**
     * Node ids, each also the config name its settings are stored under.
     */
    static final UUID DECISION = UUID.fromString("9f0c8a2e-1b6d-4c3a-8e57-2d4f6a1b3c01");
    static final UUID USERNAME = UUID.fromString("9f0c8a2e-1b6d-4c3a-8e57-2d4f6a1b3c02");
    static final UUID PASSWORD = UUID.fromString("9f0c8a2e-1b6d-4c3a-8e57-2d4f6a1b3c03");
    static final UUID SET_COOKIE = UUID.fromString("9f0c8a2e-1b6d-4c3a-8e57-2d4f6a1b3c04");
    /**
     * Not a node of the tree, so outcomes pointing here are failure exits.
     */
    static final UUID FAILURE = UUID.fromString("9f0c8a2e-1b6d-4c3a-8e57-2d4f6a1b3cff");
    /**
     * Outcomes pointing here end in success, which AuthTree counts as auth level 0.
     */
    static final UUID SUCCESS = ISAuthConstants.TREE_NODE_SUCCESS_ID;

    private Example() {
    }

    /** Runs the example. */
    public static void main(String[] args) throws Exception {
        Injector injector = injector();
        storeLoginTree(injector.getInstance(ServiceConfigStore.class), ROOT);
        byte[] key = new byte[32];
        // A fresh 32 random bytes each run, set as the realm's active tree-encryption key before
        // the encryption round trip below.
        new SecureRandom().nextBytes(key);
        injector.getInstance(Secrets.class).getRealmSecrets(ROOT)
                .setActiveKey(AuthTreeSecrets.AUTH_TREE_ENCRYPTION.getLabel(), new SecretKeySpec(key, "RAW"));

        // Guice needs a TypeLiteral to key a generic type by its type arguments.
        BiFunction<Integer, Realm, Set<String>> treeFinder = injector.getInstance(
                Key.get(new TypeLiteral<BiFunction<Integer, Realm, Set<String>>>() { }));
        System.out.println("Trees for auth level 0: " + treeFinder.apply(0, ROOT));
        // Login is the only tree saved here, so it is the first.
        AuthTree tree = injector.getInstance(AuthTreeService.class).getAllTrees(ROOT).get(0);
        // Of the four nodes, only SetPersistentCookieNode declares a consumed field, username.
        System.out.println("State consumed by the last node: "
                + injector.getInstance(ConsumedStateDataCache.class).getNodeConsumedState(tree, SET_COOKIE));
        // In AuthTree, the false outcome reaches success only through USERNAME, PASSWORD and
        // SET_COOKIE, each with Node's increment of 0, so that path sums to 0; the FAILURE
        // branches give empty.
        System.out.println("Max auth level behind the first node's false outcome: "
                + TreeMetaDataWrapper.wrap(tree).getMaxAuthLevel(DECISION, "false").orElse(null));
        System.out.println("Secret ids: " + new AuthTreeSecretIdProvider().getRealmSingletonSecretIds() + " "
                + injector.getInstance(PersistentCookieNodeSecretIdProvider.class)
                        .getRealmMultiInstanceSecretIds(null, ROOT));
        AuthTreeSecrets treeSecrets = injector.getInstance(AuthTreeSecrets.class);
        String encrypted = treeSecrets.encrypt(ROOT, JsonValue.json(Map.of("username", "demo")));
        System.out.println("Tree state decrypted: " + treeSecrets.decrypt(ROOT, encrypted).asMap());
        SuspendedAuthSessionStore sessions = injector.getInstance(SuspendedAuthSessionStore.class);
        sessions.create(new SuspendedAuthSession("suspended-1", "auth-1", System.currentTimeMillis() + 60_000));
        System.out.println("Suspended session read: " + sessions.read("suspended-1").getAuthId());
        try {
            // A second read of the same id; a SuspendedAuthSessionException from it is caught and
            // its status and message are printed.
            sessions.read("suspended-1");
        } catch (SuspendedAuthSessionException e) {
            System.out.println("Read again: " + e.getHttpStatus() + " " + e.getMessage());
        }
    }

    static Injector injector() {
        // Adds a binding of the token store to the in-memory one beside the module's own bindings.
        Injector injector = Guice.createInjector(new AuthTreesGuiceModule(),
                binder -> binder.bind(CTSPersistentStore.class).to(InMemoryCTSPersistentStore.class));
        // The host starts the tree service first, so that every tree saved is validated.
        injector.getInstance(AuthTreeService.class);
        return injector;
    }

    static void storeLoginTree(ServiceConfigStore store, Realm realm) {
        // Settings are stored under the node type and id, as NodeFactory reads them; its Config
        // proxy returns an attribute's first value, so validateInput yields Boolean.TRUE from
        // "true".
        store.setAttributes(realm, "PersistentCookieDecisionNode", DECISION.toString(),
                Map.of("persistentCookieName", Set.of("session-jwt")));
        store.setAttributes(realm, "ValidatedUsernameNode", USERNAME.toString(),
                Map.of("validateInput", Set.of("true"), "usernameAttribute", Set.of("uid")));
        store.setAttributes(realm, "ValidatedPasswordNode", PASSWORD.toString(),
                Map.of("validateInput", Set.of("true"), "passwordAttribute", Set.of("userPassword")));
        store.setAttributes(realm, "SetPersistentCookieNode", SET_COOKIE.toString(),
                Map.of("persistentCookieName", Set.of("session-jwt")));
        // ImmutableMap keeps insertion order, so DECISION stays the first key and becomes the
        // entry.
        saveTree(store, realm, "Login", ImmutableMap.of(
                DECISION, node("PersistentCookieDecisionNode", Map.of("true", SUCCESS, "false", USERNAME)),
                USERNAME, node("ValidatedUsernameNode", Map.of("true", PASSWORD, "false", FAILURE)),
                PASSWORD, node("ValidatedPasswordNode", Map.of("true", SET_COOKIE, "false", FAILURE)),
                SET_COOKIE, node("SetPersistentCookieNode", Map.of("outcome", SUCCESS))));
    }

    /**
     * AuthTree reads only nodeType and connections; Jackson writes the UUIDs as strings, which
     * AuthTree parses back.
     */
    static Map<String, Object> node(String nodeType, Map<String, UUID> connections) {
        return Map.of("displayName", nodeType, "nodeType", nodeType, "connections", connections, "x", 0, "y", 0);
    }

    /** Saves the tree, whose entry is its first node. */
    static void saveTree(ServiceConfigStore store, Realm realm, String name, Map<UUID, ?> nodes) {
        try {
            // The node map becomes one JSON string, the only value of nodes; an empty map has no
            // first key, so next throws NoSuchElementException.
            store.setAttributes(realm, "authenticationTreesService", name, Map.of(
                    "entryNodeId", Set.of(nodes.keySet().iterator().next().toString()),
                    "nodes", Set.of(new ObjectMapper().writeValueAsString(nodes))));
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
