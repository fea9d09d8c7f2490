package com.iplanet.services.naming;

import com.sun.identity.sm.ServiceConfigStore;

import java.util.function.Consumer;

import javax.inject.Inject;

import org.braledex.openam.core.realms.Realm;

/**
 * Registers listeners for changes to a service's configuration.
 */
public class ServiceListeners {

    private final ServiceConfigStore store;

    /** Creates the listeners of the configuration store. */
    @Inject
    public ServiceListeners(ServiceConfigStore store) {
        this.store = store;
    }

    /** Starts a listener of the service. */
    public ListenerBuilder forService(String serviceName) {
        return new ListenerBuilder(serviceName);
    }

    /**
     * A listener of one service, registered by {@link #listen()}.
     */
    public final class ListenerBuilder {

        private final String serviceName;
        private Consumer<Realm> realmListener;

        private ListenerBuilder(String serviceName) {
            this.serviceName = serviceName;
        }

        /** Sets what is called with the realm whose config of the service changed. */
        public ListenerBuilder onRealmChange(Consumer<Realm> listener) {
            this.realmListener = listener;
            return this;
        }

        /** Registers the listener with the configuration store. */
        public void listen() {
            store.addListener(serviceName, realmListener);
        }
    }
}
