package org.braledex.openam.auth.nodes;

import org.braledex.openam.auth.node.api.Node;

/**
 * Collects a password and validates it.
 */
public class ValidatedPasswordNode implements Node {

    /**
     * The node's configuration.
     */
    public interface Config {
        /** Whether the input is validated. */
        Boolean validateInput();

        /** The attribute the password is held in. */
        String passwordAttribute();
    }

    private final Config config;

    /** Creates the node of the configuration. */
    public ValidatedPasswordNode(Config config) {
        this.config = config;
    }
}
