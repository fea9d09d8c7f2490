/*
 * Checks that the validated password and username builders can each act as their node's config.
 * The node class a builder names is built by reflection, with the builder passed as its Config
 * argument. The builder then reports the values set on it, null for those never set, and a fixed
 * display name.
 */
package org.braledex.openam.auth.nodes.framework.builders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.braledex.openam.auth.nodes.ValidatedPasswordNode;
import org.braledex.openam.auth.nodes.ValidatedUsernameNode;
import org.junit.jupiter.api.Test;

class NodeBuildersTest {

    @Test
    void passwordBuilderIsItsNodesConfig() throws Exception {
        ValidatedPasswordBuilder builder = new ValidatedPasswordBuilder().passwordAttribute("userPassword");
        // getConstructor finds only a public constructor taking exactly the node's Config type,
        // and newInstance passes the builder to it, so this fails unless the builder implements
        // that Config.
        assertInstanceOf(ValidatedPasswordNode.class, builder.getNodeType()
                .getConstructor(ValidatedPasswordNode.Config.class).newInstance(builder));
        assertEquals("userPassword", builder.passwordAttribute());
        // validateInput was never set on this builder, so it must read as null rather than false.
        assertNull(builder.validateInput());
        assertEquals("Platform Password", builder.getDisplayName());
    }

    @Test
    void usernameBuilderIsItsNodesConfig() throws Exception {
        ValidatedUsernameBuilder builder = new ValidatedUsernameBuilder().validateInput(true);
        assertInstanceOf(ValidatedUsernameNode.class, builder.getNodeType()
                .getConstructor(ValidatedUsernameNode.Config.class).newInstance(builder));
        assertEquals(Boolean.TRUE, builder.validateInput());
        assertNull(builder.usernameAttribute());
        assertEquals("Platform Username", builder.getDisplayName());
    }
}
