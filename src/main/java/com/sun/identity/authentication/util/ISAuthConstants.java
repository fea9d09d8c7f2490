package com.sun.identity.authentication.util;

import java.util.UUID;

/**
 * Constants of the authentication service.
 */
public final class ISAuthConstants {

    /** The id of a tree's success exit. */
    public static final UUID TREE_NODE_SUCCESS_ID = UUID.fromString("514d89f5-2c59-4fd9-af90-87e337850fbf");

    private ISAuthConstants() {
    }
}
