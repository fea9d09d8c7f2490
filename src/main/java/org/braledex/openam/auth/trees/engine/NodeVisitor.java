package org.braledex.openam.auth.trees.engine;

import java.util.UUID;

import org.braledex.openam.auth.node.api.Node;

/**
 * Visits the nodes of a tree as {@link AuthTree#visitNodes} reaches them.
 *
 * @param <T> The type of the visitor's result.
 */
public interface NodeVisitor<T> {

    /** Visits the node of the id, reached from the node of parentId (null for the start node). */
    void visit(UUID nodeId, Node node, UUID parentId);

    /** Returns what the visits computed. */
    T getResult();
}
