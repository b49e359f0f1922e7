package currency;

import java.util.List;

import kotlin.coroutines.Continuation;

import stream.DataFlow;

/**
 * Access to the currencies table. Reads return flows; writes are suspending calls.
 */
public interface CurrencyDao {

    DataFlow getAll();

    DataFlow get(String currencyCode);

    Object insertAll(List currencies, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
