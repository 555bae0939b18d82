/*
 * Abstract MeasurementService2 base declaring no members of its own.
 */
package app.session;

import app.analytics.MeasurementService2;

public abstract class SessionAdapter implements MeasurementService2 {}
