package app.di3;

import dagger.internal.e_2;

import app.util.map.AppConfig;

public abstract class ConfigProvider implements e_2 {
    /**
     * AppConfig comes from AppModule.Companion.provideConfig; takes no inputs.
     */
    public static AppConfig provideConfig() {
        return (AppConfig) dagger.internal.d_2.e(AppModule.Companion.provideConfig());
    }
}
