/*
 * Memberless abstract class combining five interfaces, among them
 * CarInfoProcessingServiceInjector, MessageListener and ChargeSessionDownloadInjector.
 */
package app.di;

import app.fake.sessions.ChargeSessionDownloadInjector;

import io.dalvevio.android.car.repo.CarInfoProcessingServiceInjector;

import messages.MessageListener;

public abstract class BaseScreen implements M6.c_2, S6.a_2, CarInfoProcessingServiceInjector, MessageListener, ChargeSessionDownloadInjector {
}
