package app.di3;

import ba.J_2;
import ba.a0_2;

public final class DefaultJsonHolder {
    public static final DefaultJsonHolder INSTANCE = new DefaultJsonHolder();

    private DefaultJsonHolder() {
    }

    /**
     * Nothing is cached here; each call returns whatever a0_2.a yields.
     */
    public final J_2 createDefaultJson() {
        return a0_2.a();
    }
}
