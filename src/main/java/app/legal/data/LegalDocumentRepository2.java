package app.legal.data;

import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

/**
 * Repository contract for legal documents. Every method suspends through the given Continuation.
 */
public abstract class LegalDocumentRepository2 extends Repository {
    public abstract Object clearDocuments(Continuation continuation);

    public abstract Object findDocument(String documentType, Continuation continuation);

    public abstract Object findDocumentByLocale(String localeCode, Continuation continuation);

    public abstract Object refreshDocuments(Continuation continuation);
}
