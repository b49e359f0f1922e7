package app.di3;

/**
 * Empty subtype of Dagger's AndroidInjector.Factory that adds no members of its own.
 */
public interface InjectorBuilderA1Lower extends dagger.android.AndroidInjector.Factory {
}
