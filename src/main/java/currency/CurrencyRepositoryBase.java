package currency;

import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

import stream.DataFlow;

public abstract class CurrencyRepositoryBase extends Repository {
    // Applies the default includeAll value when bit 0 of the mask is set
    public static DataFlow getAll$default(CurrencyRepositoryBase repository, boolean includeAll, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this target rejects
        // with an exception.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
        } else {
            if ((mask & 1) != 0) {
                includeAll = true;
            }
            return repository.getAll(includeAll);
        }
    }


    /**
     * includeAll is true when callers go through getAll$default without giving it.
     */
    public abstract DataFlow getAll(boolean includeAll);

    public abstract DataFlow observeByCode(String currencyCode);

    public abstract Object refresh(Continuation continuation);
}
