/*
 * Dagger module kept as one INSTANCE, whose static provides method hands out the
 * Dispatchers.Default coroutine dispatcher.
 */
package app.di3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import dagger.Module;
import dagger.Provides;

@Module
public final class DefaultJsonHolder {
    public static final DefaultJsonHolder INSTANCE = new DefaultJsonHolder();

    /**
     * The private constructor means INSTANCE is the only object.
     */
    private DefaultJsonHolder() {
    }

    @Provides
    public static CoroutineDispatcher createDefaultJson() {
        return Dispatchers.getDefault();
    }
}
