package org.braledex.openam.auth.trees.engine;

import com.sun.identity.authentication.util.ISAuthConstants;

import java.util.UUID;

/**
 * An outcome for a tree ending.
 */
public enum Outcome {
    /**
     * The tree completed successfully.
     */
    TRUE,
    /**
     * The tree did not complete successfully.
     */
    FALSE,
    /**
     * The client needs to send further information.
     */
    NEED_INPUT,
    /**
     * The tree has been suspended.
     */
    SUSPENDED;

    /**
     * Gets the {@link Outcome outcome} of the given {@link UUID node Id} if it is a terminating node.
     * @param nodeId The {@link UUID id} of the node.
     * @return A {@link TRUE} if the node id = success and {@link FALSE} otherwise.
     */
    public static Outcome getFromNodeID(UUID nodeId) {
        // Only the success node id maps to TRUE, and every other id maps to FALSE. A null id
        // throws NullPointerException.
        return nodeId.equals(ISAuthConstants.TREE_NODE_SUCCESS_ID) ? TRUE : FALSE;
    }
}
