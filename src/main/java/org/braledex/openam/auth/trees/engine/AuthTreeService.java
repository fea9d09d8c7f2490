/*
 * Reads the stored trees back. Each tree is a named config of the trees service holding an entry
 * id and a JSON string of nodes, parsed into an AuthTree that makes its nodes through the
 * NodeFactory. The constructor registers a validator on that nodes attribute, and getAuthTreeNames
 * filters all trees by their max auth level.
 */
package org.braledex.openam.auth.trees.engine;

import com.sun.identity.sm.ServiceConfigStore;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.braledex.http.util.Json;
import org.braledex.json.JsonValue;
import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.auth.nodes.framework.validators.NodeValueValidator;
import org.braledex.openam.core.realms.Realm;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the authentication trees stored in each realm.
 */
@Singleton
public class AuthTreeService {

    private static final Logger logger = LoggerFactory.getLogger(AuthTreeService.class);
    private static final String SERVICE_NAME = "authenticationTreesService";
    private static final String NODES = "nodes";

    private final ServiceConfigStore store;
    private final NodeFactory nodeFactory;

    /** Creates the service, so that a tree whose nodes fail validation is never stored. */
    @Inject
    public AuthTreeService(ServiceConfigStore store, NodeFactory nodeFactory) {
        this.store = store;
        this.nodeFactory = nodeFactory;
        // As a Singleton, one instance adds this validator once per injector.
        store.addValidator(SERVICE_NAME, NODES, new NodeValueValidator());
    }

    /** Returns all the trees of the realm. */
    public List<AuthTree> getAllTrees(Realm realm) {
        List<AuthTree> trees = new ArrayList<>();
        for (String name : store.getNames(realm, SERVICE_NAME)) {
            Map<String, Set<String>> attributes = store.getAttributes(realm, SERVICE_NAME, name);
            try {
                // Only the first value of entryNodeId and of nodes is read; an unreadable nodes
                // string ends the whole call through the unchecked rethrow below.
                trees.add(new AuthTree(realm, name,
                        UUID.fromString(attributes.get("entryNodeId").iterator().next()),
                        JsonValue.json(Json.readJson(attributes.get(NODES).iterator().next())), nodeFactory));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return trees;
    }

    /** Returns the names of the realm's trees whose max auth level from their entry node is at least authLevel. */
    public Set<String> getAuthTreeNames(Integer authLevel, Realm realm) {
        // A TreeSet returns the names sorted.
        Set<String> names = new TreeSet<>();
        for (AuthTree tree : getAllTrees(realm)) {
            try {
                // A tree with no path to success gives empty and is left out; with authLevel 0, a
                // tree whose best path sums to 0 is kept.
                if (tree.getMaxAuthLevel(tree.getEntryNodeId()).filter(level -> level >= authLevel).isPresent()) {
                    names.add(tree.getName());
                }
            } catch (NodeProcessException e) {
                // A tree whose nodes cannot be made is logged and skipped, and the loop goes on.
                logger.warn("Failed to make the nodes of tree [{}] in realm [{}]: {}", tree.getName(), realm,
                        e.getMessage());
            }
        }
        return names;
    }
}
