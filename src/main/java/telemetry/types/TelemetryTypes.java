/*
 * Declares a single TelemetryType built from 1 and "CLIENT_TELEMETRY", plus an array holding only
 * that type.
 */
package telemetry.types;

import app.result.TelemetryType;

public abstract class TelemetryTypes {
  public static final TelemetryType clientTelemetry = new TelemetryType(1, "CLIENT_TELEMETRY");

  public static final TelemetryType[] allTypes = new TelemetryType[] { clientTelemetry };
}
