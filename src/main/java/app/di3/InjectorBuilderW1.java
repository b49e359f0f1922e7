package app.di3;

/**
 * Empty subtype of Dagger's AndroidInjector.Factory that adds no members of its own.
 */
public interface InjectorBuilderW1 extends dagger.android.AndroidInjector.Factory {
}
