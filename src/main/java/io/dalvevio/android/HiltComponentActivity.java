/*
 * Base activity that wires dependency injection into the activity lifecycle. The constructor
 * registers a listener so injectOnce runs when a context becomes available; injectOnce casts the
 * generated component to SingleActivityInjector and injects the resolved SingleActivity. The
 * component is built lazily under double-checked locking. onCreate attaches the component manager
 * to the view-model creation extras when the application owns a generated component, and onDestroy
 * releases that manager.
 */
package io.dalvevio.android;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.di.BaseActivity;
import component.ComponentManager;
import component.GeneratedComponent;
import app.di.SingleActivityInjector;
import injection.AndroidInjection;
import injection.GeneratedComponentOwner;
import viewmodel.ViewModelFactories;

/** A {@link BaseActivity} that injects its dependencies once a context is available. */
public abstract class HiltComponentActivity extends BaseActivity
    implements GeneratedComponentOwner {

    /**
     * Volatile so the unlocked first check in getComponent never sees a partly built component.
     */
    private volatile GeneratedComponent component;
    private final Object componentLock = new Object();
    private ComponentManager componentManager;

    private boolean injected = false;

    HiltComponentActivity() {
        super();
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectOnce();
                    }
                });
    }

    private void injectIfNeeded() {
        // Only possible when the application itself owns a generated component.
        if (getApplication() instanceof GeneratedComponentOwner) {
            componentManager = getComponent().getComponentManager();
            // An already attached manager is left untouched; only an invalid one gets the creation
            // extras.
            if (componentManager.isInvalid()) {
                componentManager.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object getGeneratedComponent() {
        return getComponent().getGeneratedComponent();
    }

    /** Returns the component of this Activity, creating it on first use. */
    public final GeneratedComponent getComponent() {
        if (component == null) {
            synchronized (componentLock) {
                // Second check under the lock stops two threads that both passed the first check
                // from each creating a component.
                if (component == null) {
                    this.component = createComponent();
                }
            }
        }

        return component;
    }

    protected GeneratedComponent createComponent() {
        return new GeneratedComponent(this);
    }

    /* Injects the dependencies at most once. */
    protected void injectOnce() {
        if (!injected) {
            // Set before the inject call, so if inject throws, the activity is not injected again.
            injected = true;
            ((SingleActivityInjector) getGeneratedComponent()).inject((SingleActivity) AndroidInjection.resolveTarget(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the application owns no generated component, because injectIfNeeded then never
        // assigns it.
        if (componentManager != null) {
            componentManager.release();
        }
    }
}
