/*
 * Supplies the secret ids that persistent cookie nodes need. Both the global and the realm
 * singleton queries return the same two fixed ids. For a realm, it walks every tree and keeps
 * nodes of type PersistentCookieDecisionNode or SetPersistentCookieNode. It builds each of those
 * nodes through the node factory, reads its cookie name from the node config, and turns each
 * distinct name into a signing id and an encryption id.
 */
package org.braledex.openam.auth.nodes.secrets;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.iplanet.sso.SSOToken;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.braledex.openam.auth.node.api.Node;
import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.auth.nodes.PersistentCookieNodeConfig;
import org.braledex.openam.auth.trees.engine.AuthTree;
import org.braledex.openam.auth.trees.engine.AuthTreeService;
import org.braledex.openam.auth.trees.engine.NodeFactory;
import org.braledex.openam.core.realms.Realm;
import org.braledex.openam.secrets.SecretIdProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider for secret ids used by the {@link org.braledex.openam.auth.nodes.PersistentCookieDecisionNode} and
 * {@link org.braledex.openam.auth.nodes.SetPersistentCookieNode}.
 */
public class PersistentCookieNodeSecretIdProvider implements SecretIdProvider {

    private static final Logger logger = LoggerFactory.getLogger(PersistentCookieNodeSecretIdProvider.class);
    private static final String COMPONENT_NAME = "Persistent Cookie Authentication Nodes";
    /**
     * A single immutable multimap shared by both singleton getters, holding two ids under the
     * component name.
     */
    private static final Multimap<String, String> SINGLETON_SECRET_IDS =
            new ImmutableMultimap.Builder<String, String>()
                    .putAll(COMPONENT_NAME,
                            "am.default.authentication.nodes.persistentcookie.signing",
                            "am.default.authentication.nodes.persistentcookie.encryption")
                    .build();

    private final AuthTreeService authTreeService;
    private final NodeFactory nodeFactory;

    /**
     * Construct a new {@code PersistentCookieNodeSecretIdProvider} instance.
     *
     * @param authTreeService Must not be {@code null}.
     * @param nodeFactory Must not be {@code null}.
     */
    @Inject
    public PersistentCookieNodeSecretIdProvider(AuthTreeService authTreeService, NodeFactory nodeFactory) {
        this.authTreeService = authTreeService;
        this.nodeFactory = nodeFactory;
    }

    @Override
    public Multimap<String, String> getGlobalSingletonSecretIds() {
        return SINGLETON_SECRET_IDS;
    }

    @Override
    public Multimap<String, String> getRealmSingletonSecretIds() {
        return SINGLETON_SECRET_IDS;
    }

    @Override
    public Multimap<String, String> getRealmMultiInstanceSecretIds(SSOToken adminToken, Realm realm) {
        // Built fresh on each call, so it reflects the realm's trees at that moment. A realm with
        // no persistent cookie nodes gives an empty multimap.
        return new ImmutableMultimap.Builder<String, String>()
                .putAll(COMPONENT_NAME, createDynamicSecretIds(getPersistentCookieNames(realm)))
                .build();
    }

    private Set<String> getPersistentCookieNames(Realm realm) {
        // A set, so two nodes that share a cookie name, in the same tree or in different trees,
        // contribute that name only once.
        Set<String> cookieNames = new HashSet<>();
        for (AuthTree tree : authTreeService.getAllTrees(realm)) {
            for (Map.Entry<UUID, String> uuidTypeEntry : persistentCookieNodeUuidTypeMap(tree).entrySet()) {
                Node node;
                try {
                    // Each node is instantiated from its type name and id so that its configured
                    // cookie name can be read.
                    node = nodeFactory.createNode(uuidTypeEntry.getValue(), uuidTypeEntry.getKey(), realm, tree);
                } catch (NodeProcessException e) {
                    // A node that fails to build is logged and skipped, so one bad node does not
                    // fail the lookup for the whole realm.
                    logger.warn("Failed to create node of type [{}] in tree [{}] for realm [{}]",
                            uuidTypeEntry.getValue(), tree.getName(), realm);
                    continue;
                }
                // Nodes of the two filtered types are cast to the config interface to read their
                // cookie name.
                String cookieName = ((PersistentCookieNodeConfig) node).getPersistentCookieName();
                cookieNames.add(cookieName);
            }
        }
        return cookieNames;
    }

    private Set<String> createDynamicSecretIds(Set<String> cookieNames) {
        Set<String> secretIds = new HashSet<>();
        cookieNames.forEach(cookieName -> {
            // For example, the cookie name "session" gives
            // am.authentication.nodes.persistentcookie.session.signing, and the next line adds the
            // matching encryption id.
            secretIds.add(String.format("am.authentication.nodes.persistentcookie.%s.signing", cookieName));
            secretIds.add(String.format("am.authentication.nodes.persistentcookie.%s.encryption", cookieName));
        });
        return secretIds;
    }

    private Map<UUID, String> persistentCookieNodeUuidTypeMap(AuthTree tree) {
        // Keeps only nodes of the two persistent cookie types and maps each node id to its type
        // name, which the factory needs to create it. The type is looked up once in the filter and
        // again for the map value.
        return tree.getNodeIds().stream()
                .filter(uuid -> {
                    String nodeType = tree.getNodeTypeForId(uuid);
                    return nodeType.equals("PersistentCookieDecisionNode")
                            || nodeType.equals("SetPersistentCookieNode");
                }).collect(Collectors.toMap(uuid -> uuid, tree::getNodeTypeForId));
    }

}
