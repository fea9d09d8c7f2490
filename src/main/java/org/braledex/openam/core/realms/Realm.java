package org.braledex.openam.core.realms;

import java.util.Objects;

/**
 * A realm, known by its path.
 */
public final class Realm {

    private final String path;

    /** Creates the realm of the path, such as {@code /}. */
    public Realm(String path) {
        this.path = Objects.requireNonNull(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Realm && path.equals(((Realm) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
