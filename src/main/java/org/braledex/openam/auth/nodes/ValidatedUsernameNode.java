package org.braledex.openam.auth.nodes;

import org.braledex.openam.auth.node.api.Node;

/**
 * Collects a username and validates it.
 */
public class ValidatedUsernameNode implements Node {

    /**
     * The node's configuration.
     */
    public interface Config {
        /** Whether the input is validated. */
        Boolean validateInput();

        /** The attribute the username is looked up in. */
        String usernameAttribute();
    }

    private final Config config;

    /** Creates the node of the configuration. */
    public ValidatedUsernameNode(Config config) {
        this.config = config;
    }
}
