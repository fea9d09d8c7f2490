/*
 * Lists the label of the auth tree state encryption purpose under the "AuthTree" key, once at
 * global scope and once at realm scope, each time in a one-entry immutable multimap.
 */
package org.braledex.openam.auth.trees.engine;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import org.braledex.openam.secrets.SecretIdProvider;

/**
 * SecretIdProvider implementation for the encryption of the Auth Tree state.
 */
public class AuthTreeSecretIdProvider implements SecretIdProvider {

    @Override
    public Multimap<String, String> getGlobalSingletonSecretIds() {
        return ImmutableMultimap.<String, String>builder()
                .putAll("AuthTree", AuthTreeSecrets.AUTH_TREE_ENCRYPTION.getLabel())
                .build();
    }

    @Override
    public Multimap<String, String> getRealmSingletonSecretIds() {
        // Builds the same entry as the global method, so the label is also listed for each realm.
        return ImmutableMultimap.<String, String>builder()
                .putAll("AuthTree", AuthTreeSecrets.AUTH_TREE_ENCRYPTION.getLabel())
                .build();

    }

}
