package org.braledex.openam.secrets;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Singleton;

import org.braledex.openam.core.realms.Realm;
import org.braledex.secrets.SecretsProvider;

/**
 * The secrets of each realm.
 */
@Singleton
public class Secrets {

    private final Map<Realm, SecretsProvider> realmSecrets = new ConcurrentHashMap<>();

    /** Returns the realm's secrets provider, made on first use. */
    public SecretsProvider getRealmSecrets(Realm realm) {
        return realmSecrets.computeIfAbsent(realm, r -> new SecretsProvider());
    }
}
