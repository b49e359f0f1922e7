/*
 * Abstract repository for currencies. Subclasses supply the list stream, the per-code stream and a
 * refresh, and the concrete methods here only route into them. observeAll() with no argument
 * defaults includeAll to true, and observeCurrency forwards to observeByCode.
 */
package currency;

import io.dalvevio.android.repo.Repository;

import io.dalvevio.android.currency.model.CurrencyDB;
import io.dalvevio.android.repo.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class CurrencyRepositoryBase extends Repository {
    // Applies the default includeAll value when bit 0 of the mask is set
    public static Flow<Resource<List<CurrencyDB>>> getAll$default(CurrencyRepositoryBase repository, boolean includeAll, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this helper rejects
        // by throwing instead of dispatching.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
        } else {
            if ((mask & 1) != 0) {
                // For example, mask 1 forces includeAll to true whatever the caller passed, and
                // mask 0 keeps the caller's value.
                includeAll = true;
            }
            return repository.observeAll(includeAll);
        }
    }


    public abstract Flow<Resource<List<CurrencyDB>>> observeAll(boolean includeAll);

    public Flow<Resource<List<CurrencyDB>>> observeAll() {
        return observeAll(true);
    }

    public Flow<CurrencyDB> observeCurrency(String currencyCode) {
        return observeByCode(currencyCode);
    }

    public abstract Flow<CurrencyDB> observeByCode(String currencyCode);

    public abstract Object refresh(Continuation<? super Unit> continuation);
}
