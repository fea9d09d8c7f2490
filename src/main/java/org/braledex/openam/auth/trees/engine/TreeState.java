package org.braledex.openam.auth.trees.engine;

/**
 * The state of a tree between its nodes.
 */
public final class TreeState {
}
