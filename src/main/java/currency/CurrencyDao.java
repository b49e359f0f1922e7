/*
 * Data-access contract for stored currencies. The two reads return Kotlin Flows, and the bulk
 * insert and delete-all calls are suspend-style methods that take a Continuation.
 */
package currency;

import io.dalvevio.android.currency.model.CurrencyDB;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CurrencyDao {

    Flow<List<CurrencyDB>> getAll();

    Flow<CurrencyDB> get(String currencyCode);

    Object insertAll(List<CurrencyDB> currencies, Continuation<? super Unit> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);
}
