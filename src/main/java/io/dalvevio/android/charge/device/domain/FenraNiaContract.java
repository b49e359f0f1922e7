/*
 * An empty abstract class: it declares no fields, methods or constructors.
 */
package io.dalvevio.android.charge.device.domain;

public abstract class FenraNiaContract {
}
