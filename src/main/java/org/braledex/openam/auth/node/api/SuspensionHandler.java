package org.braledex.openam.auth.node.api;

/**
 * Handles a tree whose authentication is suspended.
 */
public interface SuspensionHandler {
}
