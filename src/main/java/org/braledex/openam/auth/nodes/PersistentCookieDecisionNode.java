package org.braledex.openam.auth.nodes;

import org.braledex.openam.auth.node.api.Node;

/**
 * Decides whether the request holds a valid persistent cookie.
 */
public class PersistentCookieDecisionNode implements Node, PersistentCookieNodeConfig {

    /**
     * The node's configuration.
     */
    public interface Config {
        /** The name of the persistent cookie. */
        String persistentCookieName();
    }

    private final Config config;

    /** Creates the node of the configuration. */
    public PersistentCookieDecisionNode(Config config) {
        this.config = config;
    }

    @Override
    public String getPersistentCookieName() {
        return config.persistentCookieName();
    }
}
