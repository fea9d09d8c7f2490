package org.braledex.openam.auth.node.api;

/**
 * What a node tells the tree to do next.
 */
public final class Action {

    private Action() {
    }
}
