package app.electricity;

import ea.f_2;

import io.dalvevio.android.electricity.model.CustomTariffBodyDTO;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

public abstract class EnergyDetailsRepository extends Repository {

    /**
     * Takes a Continuation, so callers use it as a Kotlin suspend call.
     */
    public abstract Object clearEnergyDetails(Continuation continuation);

    public abstract f_2 observeEnergyDetails();

    public abstract f_2 observeEnergyDetailsList();

    public abstract f_2 observeCustomTariff(CustomTariffBodyDTO request);
}
