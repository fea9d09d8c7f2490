/* Stand-in for the maker's secrets library: what a secret is used for. */
package org.braledex.secrets;

/**
 * A secret's purpose: the label it is stored under and the type it is handed out as.
 */
public final class Purpose<T> {

    private final String label;
    final Class<T> type;

    private Purpose(String label, Class<T> type) {
        this.label = label;
        this.type = type;
    }

    /** Creates the purpose of the label and type. */
    public static <T> Purpose<T> purpose(String label, Class<T> type) {
        return new Purpose<>(label, type);
    }

    /** Returns the label secrets of this purpose are stored under. */
    public String getLabel() {
        return label;
    }
}
