package app.di3;

import app.selsaria.SelsariaHelper;

import app.fenrania.SelsariaRepository;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UseCaseProvider implements Factory {
    /**
     * The CoroutineScope argument is forwarded unchanged. A null SelsariaRepository from AppModule throws
     * NullPointerException.
     */
    public static SelsariaRepository provideUseCase(SelsariaHelper selsariaHelper, CoroutineScope coroutineScope) {
        return (SelsariaRepository) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideSelsariaRepository(selsariaHelper, coroutineScope));
    }
}
