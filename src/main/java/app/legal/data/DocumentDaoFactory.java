/*
 * Builds a LegalDocumentRepository from the given service and DAO, exposing only a static create
 * method.
 */
package app.legal.data;

import dagger.internal.Factory;

public abstract class DocumentDaoFactory implements Factory {
    public static LegalDocumentRepository create(LegalDocumentService legalDocumentService,
            LegalDocumentDao legalDocumentDao) {
        return new LegalDocumentRepository(legalDocumentService, legalDocumentDao);
    }
}
