/*
 * Provides static field injectors for ChargeSessionDownloadService. One assigns a
 * ChargeSessionSummaryRepo to chargeSessionSummaryRepo, and injectPreferences assigns a
 * CoroutineScope to ioCoroutine. Each overwrites the field directly with no checks.
 */
package app.fake.sessions;

import kotlinx.coroutines.CoroutineScope;

import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService;
import io.dalvevio.android.sessions.repo.ChargeSessionSummaryRepo;

public abstract class ServiceInjectors {
    public static void injectSummaryRepo(ChargeSessionDownloadService chargeSessionDownloadService, ChargeSessionSummaryRepo chargeSessionSummaryRepo) {
        chargeSessionDownloadService.chargeSessionSummaryRepo = chargeSessionSummaryRepo;
    }

    public static void injectPreferences(ChargeSessionDownloadService chargeSessionDownloadService, CoroutineScope coroutineScope) {
        chargeSessionDownloadService.ioCoroutine = coroutineScope;
    }
}
