/*
 * Obtains a MessageProcessor from AppModule's argument-free provideMessageProcessor and throws
 * NullPointerException if it is null.
 */
package app.di3;

import app.messages.MessageProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FormatterProvider implements Factory {
    public static MessageProcessor provideFormatter() {
        return (MessageProcessor) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideMessageProcessor());
    }
}
