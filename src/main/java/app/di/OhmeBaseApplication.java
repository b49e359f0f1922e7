/*
 * Base Application that owns the Dagger app component and injects the concrete OhmeApp's members
 * once at startup. The component manager builds the graph from DaggerAppComponent with an
 * ApplicationContextModule bound to this instance, and both generatedComponent accessors return
 * that graph. onCreate injects before calling super.onCreate, so a subclass already has its fields
 * when its own onCreate continues past the super call.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import injection.GeneratedComponentOwner;
import io.dalvevio.android.OhmeApp;

public abstract class OhmeBaseApplication extends Application implements GeneratedComponentManagerHolder, GeneratedComponentOwner {
    // supplies the generated app component
    private final ApplicationComponentManager appComponent = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .appModule(new ApplicationContextModule(OhmeBaseApplication.this))
                    .build();
        }
    });

    /**
     * Guards injectIfNeeded so members are injected at most once per application instance.
     */
    private boolean injected = false;

    public final ApplicationComponentManager componentManager() {
        return this.appComponent;
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so if injection throws it is not retried.
            this.injected = true;
            AppInjector injector = (AppInjector) this.generatedComponent();
            OhmeApp unwrappedApplication = (OhmeApp) UnsafeCasts.unsafeCast(this);
            injector.injectApp(unwrappedApplication);
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /** The same graph, for the activities' component holders (component.GeneratedComponent). */
    @Override
    public final Object getGeneratedComponent() {
        return generatedComponent();
    }

    @Override
    public void onCreate() {
        injectIfNeeded();
        super.onCreate();
    }
}
