/*
 * Provides the list from AppModule.Companion.provideEmptyList as a raw ArrayList.
 */
package app.di3;

import dagger.internal.Factory;

import java.util.ArrayList;

public abstract class ArrayListProvider implements Factory {
    public static ArrayList provideArrayList() {
        // If the result is not an ArrayList, this cast throws ClassCastException.
        return (ArrayList) dagger.internal.Preconditions.checkNotNullFromProvides(AppModule.Companion.provideEmptyList());
    }
}
