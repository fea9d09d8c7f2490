package org.braledex.openam.auth.trees.engine;

import java.util.Optional;
import java.util.UUID;

import org.braledex.openam.auth.node.api.NodeProcessException;
import org.braledex.openam.auth.node.api.TreeMetaData;

/**
 * Wrapper that explicitly allows {@link AuthNode} to access only the methods specified by the {@link TreeMetaData}
 * interface.
 */
final class TreeMetaDataWrapper implements TreeMetaData {
    private final AuthTree tree;

    /**
     * The constructor is private, so instances come only from wrap and nodes see the tree only
     * through TreeMetaData.
     */
    private TreeMetaDataWrapper(AuthTree tree) {
        this.tree = tree;
    }

    @Override
    public Optional<Integer> getMaxAuthLevel(UUID nodeId, String outcome) throws NodeProcessException {
        // Gives the max auth level from the node that the outcome leads to, not from nodeId
        // itself.
        return tree.getMaxAuthLevel(tree.getNextNodeId(nodeId, outcome));
    }

    /**
     * Static creator for the class.
     *
     * @param tree The tree to operate on.
     * @return A newly minted {@link TreeMetaData} object.
     */
    static TreeMetaData wrap(AuthTree tree) {
        return new TreeMetaDataWrapper(tree);
    }
}
