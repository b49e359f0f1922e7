/*
 * Declares access to stored legal documents: Flows that read one document type or all rows, and
 * bulk insert and delete calls that take a Continuation and return an Object.
 */
package app.legal.data;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.user.model.LegalDocumentDB;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface LegalDocumentDao {
    Flow<LegalDocumentDB> get(String documentType);

    Object insertAll(List<LegalDocumentDB> documents, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    Flow<List<LegalDocumentDB>> getAll();
}
