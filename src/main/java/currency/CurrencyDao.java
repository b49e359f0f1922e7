package currency;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Access to the currencies table. Reads return flows; writes are suspending calls.
 */
public interface CurrencyDao {

    Flow getAll();

    Flow get(String currencyCode);

    Object insertAll(List currencies, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
