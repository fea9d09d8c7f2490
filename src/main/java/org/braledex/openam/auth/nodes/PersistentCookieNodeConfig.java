package org.braledex.openam.auth.nodes;

/**
 * The configuration the persistent cookie nodes share.
 */
public interface PersistentCookieNodeConfig {

    /** Returns the name of the persistent cookie. */
    String getPersistentCookieName();
}
