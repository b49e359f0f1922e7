/*
 * Base IntentService that injects its dependencies at the start of onCreate, before the superclass
 * sets itself up. injectOnce gets the generated component from a lazily created
 * ServiceComponentManager, casts it to CarInfoProcessingServiceInjector and injects the resolved
 * CarInfoProcessingService; a flag keeps this to one injection.
 */
package io.dalvevio.android.car.repo;

import android.app.IntentService;

import component.ServiceComponentManager;
import injection.AndroidInjection;
import injection.GeneratedComponentOwner;

/** An {@link android.app.IntentService} that injects its dependencies when it is created. */
public abstract class HiltCarInfoProcessingService extends IntentService
    implements GeneratedComponentOwner {

    /**
     * Volatile so the unlocked check in getComponentManager sees only a fully created manager.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltCarInfoProcessingService(String name) {
        super(name);
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponentManager().getGeneratedComponent();
    }

    /** Returns the component manager of this Service, creating it on first use. */
    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so concurrent first callers create just one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((CarInfoProcessingServiceInjector) getGeneratedComponent()).injectService((CarInfoProcessingService) AndroidInjection.resolveTarget(this));
        }
    }

    @Override
    public void onCreate() {
        injectOnce();
        super.onCreate();
    }
}
