package org.braledex.openam.auth.trees.engine;

import com.google.inject.AbstractModule;
import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.name.Named;
import com.iplanet.am.util.SystemProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BiFunction;

import org.braledex.openam.audit.context.AMExecutorServiceFactory;
import org.braledex.openam.auth.node.api.Action;
import org.braledex.openam.core.realms.Realm;

/**
 * Guice module used as part of Authentication Trees Framework.
 */
public class AuthTreesGuiceModule extends AbstractModule {
    @Override
    protected void configure() {
        // Lets Guice fill the static injected members of Action when this module is installed.
        requestStaticInjection(Action.class);
    }

    /**
     * Returns a {@link BiFunction} for finding authentication trees for a given auth levels.
     *
     * @param authTreeService The authentication trees service.
     * @return the Auth Level to Tree name function.
     */
    @Provides
    @Inject
    public BiFunction<Integer, Realm, Set<String>> getAuthLevelTreeFinder(AuthTreeService authTreeService) {
        // The function takes an auth level and a realm and returns the names of the matching trees
        // from the service.
        return authTreeService::getAuthTreeNames;
    }

    /**
     * Returns the list of top-level system session property names.
     *
     * @return The system session properties.
     */
    @Provides
    @Named("SystemSessionProperties")
    public List<String> getSystemSessionProperties() {
        // The load balancer cookie name is read when the list is provided and defaults to
        // "amlbcookie". The list has a fixed size, so callers cannot add to it.
        return Arrays.asList("sun.am.UniversalIdentifier", "AMCtxId", "authInstant",
                "AuthLevel",
                "CharSet", "clientType", "FullLoginURL",
                "Host",
                "IndexType", "Locale", "loginURL",
                "Organization",
                "Principal", "Principals", "Service",
                "UserId",
                "UserProfile", "UserToken", "HostName",
                "webhooks",
                SystemProperties.get("com.iplanet.am.lbcookie.name", "amlbcookie"),
                "OidcSid");
    }

    @Provides
    @Inject
    @Named("EmailTemplateExecutor")
    ExecutorService getEmailTemplateExecutorService(AMExecutorServiceFactory esf) {
        // No scope is set, so each injection point requests its own fixed pool of five threads.
        return esf.createFixedThreadPool(5, "EmailTemplate");
    }

}
