package org.braledex.openam.auth.trees.engine;

import com.sun.identity.authentication.util.ISAuthConstants;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.braledex.json.JsonValue;
import org.braledex.openam.auth.node.api.Node;
import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.core.realms.Realm;

/**
 * A realm's authentication tree: its entry node and its nodes joined by their outcomes. An id that
 * is neither a node of the tree nor the success id is a failure exit.
 */
public final class AuthTree {

    private final Realm realm;
    private final String name;
    private final UUID entryNodeId;
    private final Map<UUID, String> nodeTypes = new LinkedHashMap<>();
    private final Map<UUID, Map<String, UUID>> connections = new LinkedHashMap<>();
    private final NodeFactory nodeFactory;

    AuthTree(Realm realm, String name, UUID entryNodeId, JsonValue nodes, NodeFactory nodeFactory) {
        this.realm = realm;
        this.name = name;
        this.entryNodeId = entryNodeId;
        this.nodeFactory = nodeFactory;
        for (String id : nodes.keys()) {
            JsonValue node = nodes.get(id);
            nodeTypes.put(UUID.fromString(id), node.get("nodeType").asString());
            Map<String, UUID> nodeConnections = new LinkedHashMap<>();
            node.get("connections").asMap().forEach((outcome, next) -> nodeConnections.put(outcome,
                    UUID.fromString((String) next)));
            connections.put(UUID.fromString(id), nodeConnections);
        }
    }

    /** Returns the tree's realm. */
    public Realm getRealm() {
        return realm;
    }

    /** Returns the tree's name. */
    public String getName() {
        return name;
    }

    /** Returns the id of the node the tree starts at. */
    public UUID getEntryNodeId() {
        return entryNodeId;
    }

    /** Returns the ids of the tree's nodes. */
    public Set<UUID> getNodeIds() {
        return nodeTypes.keySet();
    }

    /** Returns the type of the node of the id. */
    public String getNodeTypeForId(UUID nodeId) {
        return nodeTypes.get(nodeId);
    }

    /** Returns the id the node's outcome leads to. */
    public UUID getNextNodeId(UUID nodeId, String outcome) throws NodeProcessException {
        Map<String, UUID> nodeConnections = connections.get(nodeId);
        if (nodeConnections == null || !nodeConnections.containsKey(outcome)) {
            throw new NodeProcessException("No outcome " + outcome + " of node " + nodeId + " in tree " + name);
        }
        return nodeConnections.get(outcome);
    }

    /** Returns the highest auth level of a path from the node to the success exit, empty when none gets there. */
    public Optional<Integer> getMaxAuthLevel(UUID nodeId) throws NodeProcessException {
        return maxAuthLevel(nodeId, new HashSet<>());
    }

    private Optional<Integer> maxAuthLevel(UUID nodeId, Set<UUID> path) throws NodeProcessException {
        if (ISAuthConstants.TREE_NODE_SUCCESS_ID.equals(nodeId)) {
            return Optional.of(0);
        }
        if (!nodeTypes.containsKey(nodeId) || !path.add(nodeId)) {
            return Optional.empty();
        }
        Optional<Integer> max = Optional.empty();
        for (UUID next : connections.get(nodeId).values()) {
            Optional<Integer> level = maxAuthLevel(next, path);
            if (level.isPresent() && (max.isEmpty() || level.get() > max.get())) {
                max = level;
            }
        }
        path.remove(nodeId);
        if (max.isEmpty()) {
            return max;
        }
        return Optional.of(max.get() + createNode(nodeId).getAuthLevelIncrement());
    }

    /** Walks every path from the start node, giving each node reached to the visitor; returns its result. */
    public <T> T visitNodes(UUID start, NodeVisitor<T> visitor) throws NodeProcessException {
        visit(start, null, visitor, new HashSet<>());
        return visitor.getResult();
    }

    private void visit(UUID nodeId, UUID parentId, NodeVisitor<?> visitor, Set<UUID> path)
            throws NodeProcessException {
        // A node already on the current path is not entered again, so loops end.
        if (!nodeTypes.containsKey(nodeId) || !path.add(nodeId)) {
            return;
        }
        visitor.visit(nodeId, createNode(nodeId), parentId);
        for (UUID next : connections.get(nodeId).values()) {
            visit(next, nodeId, visitor, path);
        }
        path.remove(nodeId);
    }

    private Node createNode(UUID nodeId) throws NodeProcessException {
        return nodeFactory.createNode(nodeTypes.get(nodeId), nodeId, realm, this);
    }
}
