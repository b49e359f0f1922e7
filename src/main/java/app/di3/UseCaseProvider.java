package app.di3;

import app.selsaria.SelsariaHelper;

import app.fenrania.SelsariaRepository;

import ba.L_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UseCaseProvider implements Factory {
    /**
     * The L_2 argument is forwarded unchanged. A null SelsariaRepository from AppModule throws
     * NullPointerException.
     */
    public static SelsariaRepository provideUseCase(SelsariaHelper selsariaHelper, L_2 coroutineScope) {
        return (SelsariaRepository) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideUseCase(selsariaHelper, coroutineScope));
    }
}
