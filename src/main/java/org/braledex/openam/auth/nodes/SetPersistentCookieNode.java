package org.braledex.openam.auth.nodes;

import java.util.Set;

import org.braledex.openam.auth.node.api.Node;

/**
 * Sets a persistent cookie for the user.
 */
public class SetPersistentCookieNode implements Node, PersistentCookieNodeConfig {

    /**
     * The node's configuration.
     */
    public interface Config {
        /** The name of the persistent cookie. */
        String persistentCookieName();
    }

    private final Config config;

    /** Creates the node of the configuration. */
    public SetPersistentCookieNode(Config config) {
        this.config = config;
    }

    @Override
    public String getPersistentCookieName() {
        return config.persistentCookieName();
    }

    /** The cookie is set for the user named in the state field {@code username}. */
    @Override
    public Set<String> getConsumedStateFields() {
        return Set.of("username");
    }
}
