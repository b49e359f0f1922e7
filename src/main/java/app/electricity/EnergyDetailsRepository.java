/*
 * Declares the repository contract for energy details: clearing them, observing them as stored
 * rows or as Resource-wrapped DTOs, and submitting a custom tariff.
 */
package app.electricity;

import app.tariffs.TariffInfoContainerDB;
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO;
import io.dalvevio.android.repo.Resource;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.electricity.model.CustomTariffBodyDTO;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

public abstract class EnergyDetailsRepository extends Repository {

    public abstract Object clearEnergyDetails(Continuation<? super Unit> continuation);

    public abstract Flow<Resource<TariffInfoContainerDTO>> observeEnergyDetails();

    public abstract Flow<TariffInfoContainerDB> observeEnergyDetailsList();

    /**
     * Forwards unchanged to observeEnergyDetailsList.
     */
    public Flow<TariffInfoContainerDB> observeTariffInfoContainer() {
        return observeEnergyDetailsList();
    }

    public abstract Flow<Resource<Unit>> observeCustomTariff(CustomTariffBodyDTO request);

    /**
     * Forwards the request unchanged to observeCustomTariff; subclasses decide what that Flow
     * does.
     */
    public Flow<Resource<Unit>> postCustomTariff(CustomTariffBodyDTO request) {
        return observeCustomTariff(request);
    }
}
