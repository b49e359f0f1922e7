package app.di;

import android.app.Application;

import io.dalvevio.android.OhmeApp;

public abstract class OhmeBaseApplication extends Application implements S6.b_2 {
    // supplies the generated app component
    private final Q6.d_2 appComponent = new Q6.d_2(new Q6.e_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder()
                    .appModule(new R6.a_2(OhmeBaseApplication.this))
                    .build();
        }
    });

    private boolean injected = false;

    public final Q6.d_2 getAppComponent() {
        return this.appComponent;
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // The flag is set before injecting, so a call that re-enters during injection returns
            // at once instead of injecting twice.
            this.injected = true;
            AppInjector injector = (AppInjector) this.o();
            OhmeApp unwrappedApplication = (OhmeApp) S6.d_2.a(this);
            injector.injectApp(unwrappedApplication);
        }
    }

    @Override
    public final Object o() {
        return this.getAppComponent().o();
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate(), so injected fields are already set when the base
        // onCreate runs.
        injectIfNeeded();
        super.onCreate();
    }
}
