package org.braledex.openam.auth.node.api;

import java.util.Collections;
import java.util.Set;

/**
 * A node of an authentication tree.
 */
public interface Node {

    /** Returns the names of the tree state fields the node reads; none by default. */
    default Set<String> getConsumedStateFields() {
        return Collections.emptySet();
    }

    /** Returns how much the node raises the auth level of a path through it; nothing by default. */
    default int getAuthLevelIncrement() {
        return 0;
    }
}
