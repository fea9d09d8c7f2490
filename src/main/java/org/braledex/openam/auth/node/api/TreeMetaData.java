package org.braledex.openam.auth.node.api;

import java.util.Optional;
import java.util.UUID;

/**
 * What a node may know of the tree it is in.
 */
public interface TreeMetaData {

    /** Returns the highest auth level a path behind the node's outcome can reach, empty when none reaches success. */
    Optional<Integer> getMaxAuthLevel(UUID nodeId, String outcome) throws NodeProcessException;
}
