/*
 * Declares a single callback that receives a ChargeSessionDownloadService so its dependencies can
 * be filled in.
 */
package app.fake.sessions;

import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService;

public interface ChargeSessionDownloadInjector {
    void inject(ChargeSessionDownloadService chargeSessionDownloadService);
}
