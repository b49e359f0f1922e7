/*
 * Declares home address storage: a Flow of the stored address, plus suspending delete-all and
 * insert calls.
 */
package address;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.address.model.HomeAddressDB;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface HomeAddressDao {
  Flow<HomeAddressDB> get();

  Object deleteAll(Continuation<? super Unit> continuation);

  Object insert(HomeAddressDB homeAddressDB, Continuation<? super Unit> continuation);
}
