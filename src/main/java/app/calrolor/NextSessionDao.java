/*
 * Declares suspend-style insert and delete-all operations for NextSessionInfoDB records, plus a
 * raw Flow for observing them.
 */
package app.calrolor;

import io.dalvevio.android.charge.rule.model.NextSessionInfoDB;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface NextSessionDao {
    Object insert(NextSessionInfoDB nextSessionInfoDB, Continuation<? super kotlin.Unit> continuation);

    Object deleteAll(Continuation<? super kotlin.Unit> continuation);

    Flow observeNextSessionInfo();
}
