package app.di3;

import dagger.internal.e_2;

import java.util.ArrayList;

public abstract class ArrayListProvider implements e_2 {
    /**
     * Raw ArrayList, so the element type is not checked at this point.
     */
    public static ArrayList provideArrayList() {
        return (ArrayList) dagger.internal.d_2.e(AppModule.Companion.provideArrayList());
    }
}
