package org.braledex.openam.secrets;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.iplanet.sso.SSOToken;

import org.braledex.openam.core.realms.Realm;

/**
 * Names the secret ids a component uses, by component name.
 */
public interface SecretIdProvider {

    /** Returns the secret ids used once for the whole server. */
    Multimap<String, String> getGlobalSingletonSecretIds();

    /** Returns the secret ids used once in each realm. */
    Multimap<String, String> getRealmSingletonSecretIds();

    /** Returns the secret ids of the configured instances in the realm; none by default. */
    default Multimap<String, String> getRealmMultiInstanceSecretIds(SSOToken adminToken, Realm realm) {
        return ImmutableMultimap.of();
    }
}
