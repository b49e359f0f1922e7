/*
 * Contract for a local tariff-info store: a flow observing stored TariffInfoContainerDB, a
 * suspending upsert, and a suspending purge of stale tariffs.
 */
package app.electricity;

import app.tariffs.TariffInfoContainerDB;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public abstract class ElectricityDataSource {

    public abstract Flow<TariffInfoContainerDB> observeAll();

    public abstract Object upsertAll(TariffInfoContainerDB tariffInfoDbList, Continuation<? super kotlin.Unit> $completion);

    public abstract Object deleteStaleTariffs(Continuation<? super kotlin.Unit> $completion);

}
