package org.braledex.openam.auth.nodes.framework.builders;

import org.braledex.openam.auth.node.api.Node;

/**
 * The base of the builders of a node's configuration.
 */
public abstract class AbstractNodeBuilder {

    private final String displayName;
    private final Class<? extends Node> nodeType;

    /** Creates the builder of a node of the type, shown under the display name. */
    protected AbstractNodeBuilder(String displayName, Class<? extends Node> nodeType) {
        this.displayName = displayName;
        this.nodeType = nodeType;
    }

    /** Returns the node's display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** Returns the node's class. */
    public Class<? extends Node> getNodeType() {
        return nodeType;
    }
}
