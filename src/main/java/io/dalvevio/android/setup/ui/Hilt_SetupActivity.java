/*
 * Base for SetupActivity that hooks dependency injection into the activity lifecycle. A
 * context-available listener registered in the constructor calls injectOnce, which casts the
 * generated component to SetupActivityInjector and injects the resolved SetupActivity.
 * getComponent creates the component lazily with double-checked locking. onCreate attaches the
 * component manager to the view-model creation extras when the application owns a generated
 * component, and onDestroy releases it.
 */
package io.dalvevio.android.setup.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import component.ComponentManager;
import component.GeneratedComponent;
import injection.AndroidInjection;
import injection.GeneratedComponentOwner;
import io.dalvevio.android.dagger.ui.InjectedActivity;
import app.setup.ui.SetupActivityInjector;
import viewmodel.ViewModelFactories;

/** A {@link InjectedActivity} that injects its dependencies once a context is available. */
public abstract class Hilt_SetupActivity extends InjectedActivity
    implements GeneratedComponentOwner {

    /**
     * Volatile so a thread reading it outside the lock sees the component only once it is fully
     * built.
     */
    private volatile GeneratedComponent component;
    private final Object componentLock = new Object();
    private ComponentManager componentManager;

    private boolean injected = false;

    Hilt_SetupActivity() {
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
            // Extras are attached only while the manager reports itself invalid; a valid manager
            // is reused as is.
            if (componentManager.isInvalid()) {
                componentManager.attach(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory rather than replacing it.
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
                // Rechecked under the lock so two threads that pass the first check cannot both
                // create a component.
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
            // The flag is set before inject runs, so an inject that throws is not attempted again.
            injected = true;
            ((SetupActivityInjector) getGeneratedComponent()).inject((SetupActivity) AndroidInjection.resolveTarget(this));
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
        // Stays null when injectIfNeeded skipped the assignment because the application has no
        // generated component.
        if (componentManager != null) {
            componentManager.release();
        }
    }
}
