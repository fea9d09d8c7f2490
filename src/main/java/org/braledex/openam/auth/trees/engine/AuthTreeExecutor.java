/*
 * Holds helpers for running trees; its visitor, driven by AuthTree.visitNodes, maps each reached
 * node id to the state fields consumed on the way to it.
 */
package org.braledex.openam.auth.trees.engine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.braledex.openam.auth.node.api.Node;

/**
 * Runs authentication trees.
 */
public final class AuthTreeExecutor {

    private AuthTreeExecutor() {
    }

    /**
     * Collects, for each node reached, the state fields it and all its ancestors consume.
     */
    static final class ConsumedStateFieldsCollector implements NodeVisitor<Map<UUID, Set<String>>> {

        private final Map<UUID, Set<String>> consumedFields = new HashMap<>();

        @Override
        public void visit(UUID nodeId, Node node, UUID parentId) {
            Set<String> fields = consumedFields.computeIfAbsent(nodeId, id -> new HashSet<>());
            fields.addAll(node.getConsumedStateFields());
            // AuthTree visits a parent before its children, so the parent's set is already filled;
            // a node reached by several paths gets their union.
            fields.addAll(consumedFields.getOrDefault(parentId, Set.of()));
        }

        @Override
        public Map<UUID, Set<String>> getResult() {
            return consumedFields;
        }
    }
}
