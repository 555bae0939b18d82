/*
 * Bridges UPnP AV-transport actions into Kotlin suspend calls. Each method wraps the caller's
 * continuation in a SafeContinuation, hands it to a newly built action, runs that action on the
 * control point of one holder field, and returns what getOrThrow yields. Each method reads a
 * different holder, so that holder must be set before its method is called. The other Object
 * fields are not read by these methods.
 */
package app.media2;

import org.fourthline.cling.controlpoint.ControlPoint;
import kotlin.coroutines.SafeContinuation;
import org.fourthline.cling.model.meta.Service;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import logging.AppLogger;
import app.media3.MediaSourceHandler;
import app.upnp.av.ControlPointHolder;
import app.upnp.av.ControlPointHolderAlt;
import app.upnp.av.GetPositionInfoAction;
import app.upnp.av.PlayAction;
import app.upnp.av.SetAVTransportUriAction;
import app.upnp.av.StopAction;
import kotlin.coroutines.intrinsics.IntrinsicsKt;




public final class MediaPlayerHost {
  /** The AV-transport actions' holders of the cast start (UpnpStartCoroutine), one control point each; in the
   * seven-field order the cast start fills them: stop, (alt), play, setUri, (switch, switch), position info. */
  public app.upnp.av.ControlPointHolder primaryHolder, secondaryHolder, tertiaryHolder;
  public app.upnp.av.ControlPointHolderAlt altHolder, filteredAltHolder;
  public app.upnp.av.ControlPointSwitchHolder switchHolder, secondarySwitchHolder;
  public Object contextSource;
  public Object playerSource;
  public Object registrationStatus;

  public Object expiresInSecs;

  public Object tokenCreationEpochInSecs;
  public Object stopSource;

  public Object uriSource;

  public MediaPlayerHost() {
  }

  /**
   * Returns the raw outcome, not Unit, so the caller receives the value the action resumed with,
   * or the suspension marker.
   */
  public Object getPositionInfo(Service service, kotlin.coroutines.Continuation frame) {
    // Position info uses tertiaryHolder, while stop uses primaryHolder, play uses secondaryHolder
    // and setUri uses filteredAltHolder.
    ControlPointHolder holder = this.tertiaryHolder;
    // Intercepting the frame first makes a later resume go through the caller's dispatcher.
    SafeContinuation result = new SafeContinuation(IntrinsicsKt.intercepted(frame));
    AppLogger.tag("AV").get().log(3, "Get position info");
    GetPositionInfoAction action = new GetPositionInfoAction(service, result);
    ((ControlPoint) holder.controlPoint).execute(action);
    // getOrThrow returns COROUTINE_SUSPENDED if the action has not resumed yet. It returns the
    // value if the action already resumed, or rethrows the failure it resumed with.
    return result.getOrThrow();
  }

  public Object play(Service service, kotlin.coroutines.Continuation frame) {
    ControlPointHolder holder = this.secondaryHolder;
    SafeContinuation result = new SafeContinuation(IntrinsicsKt.intercepted(frame));
    AppLogger.tag("AV").get().log(3, "Play called");
    PlayAction action = new PlayAction(service, result);
    ((ControlPoint) holder.controlPoint).execute(action);
    Object outcome = result.getOrThrow();
    // The suspension marker must pass up unchanged so the coroutine waits for the resume. Any
    // completed value is replaced by Unit.
    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return Unit.INSTANCE;
  }

  public Object setUri(Service service, String str, MediaSourceHandler metadata, kotlin.coroutines.Continuation frame) {
    ControlPointHolderAlt controlPointHolderAlt = this.filteredAltHolder;
    SafeContinuation result = new SafeContinuation(IntrinsicsKt.intercepted(frame));
    AppLogger.tag("AV").get().log(3, "Set uri: " + str);
    SetAVTransportUriAction setAVTransportUriAction = new SetAVTransportUriAction(service, str, result);
    ((ControlPoint) controlPointHolderAlt.controlPoint).execute(setAVTransportUriAction);
    Object outcome = result.getOrThrow();
    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return Unit.INSTANCE;
  }

  public Object stop(Service service, kotlin.coroutines.Continuation frame) {
    ControlPointHolder holder = this.primaryHolder;
    SafeContinuation result = new SafeContinuation(IntrinsicsKt.intercepted(frame));
    AppLogger.tag("AV").get().log(3, "Stop called");
    StopAction action = new StopAction(service, result);
    ((ControlPoint) holder.controlPoint).execute(action);
    Object outcome = result.getOrThrow();
    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return outcome;
    }
    return Unit.INSTANCE;
  }

}
