/*
 * Acts as a provider holder whose static method builds a new ChargeSessionSummaryRepo from five
 * dependencies on each call. Nothing is cached here, so any sharing of one instance has to come
 * from the caller.
 */
package app.fake.sessions;

import app.pdf.export.PdfFileSaver;

import notification.NotificationHandler;

import io.dalvevio.android.sessions.repo.ChargeSessionExportApi;
import io.dalvevio.android.sessions.repo.ChargeSessionSummaryRepo;

import java.time.ZoneId;

public abstract class ChargeSessionRepoModule implements dagger.internal.Factory {
    public static ChargeSessionSummaryRepo provideChargeSessionSummaryRepo(PdfFileSaver pdfFileSaver, ChargeSessionExportApi chargeSessionExportApi, NotificationHandler notificationHandler, ChargeStatsDao chargeStatsDao, ZoneId zoneId) {
        return new ChargeSessionSummaryRepo(pdfFileSaver, chargeSessionExportApi, notificationHandler, chargeStatsDao, zoneId);
    }
}
