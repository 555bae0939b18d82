package app.cast

import app.ui.ConstraintMaker
import app.ui3.frame
import app.upnp.UpnpServiceHub
import app.util.MathUtils
import org.fourthline.cling.model.meta.RemoteDevice

/**
 * Callbacks of the route picker: action 0 receives the connected UPnP service,
 * any other action lays out the back view.
 */
class ActionHandler(private val view: RoutePickerView, private val action: Int) : (Any?) -> Unit {
  /**
   * The argument type depends on action, so a wrong pairing fails the cast.
   */
  override fun invoke(arg: Any?) {
    when (action) {
      0 -> {
        val service = arg as UpnpServiceHub
        view.upnpService = service
        // The listener is registered before existing devices are replayed, so every device reaches
        // the listener at least once.
        service.registry.addListener(view.listener)
        for (device in view.upnpService!!.registry.devices) {
          view.upnpService!!.registry
          view.listener.remoteDeviceAdded(device as RemoteDevice)
        }
        // An active search finds devices that are not yet in the registry.
        view.upnpService!!.controlPoint.search()
      }
      else -> {
        val maker = arg as ConstraintMaker
        val height = maker.height
        val width = maker.width
        maker.center.equalToSuperview()
        // Keep a 75dp gap to the back view, capped at 300 x 280
        if (view.backView.frame().width - MathUtils.dp(75) < MathUtils.dp(300)) {
          width.equalTo(view.backView.frame().width - MathUtils.dp(75))
        } else {
          width.equalTo(MathUtils.dp(300))
        }
        // Height follows the same rule, capped at 280dp.
        if (view.backView.frame().height - MathUtils.dp(75) < MathUtils.dp(280)) {
          height.equalTo(view.backView.frame().height - MathUtils.dp(75))
        } else {
          height.equalTo(MathUtils.dp(280))
        }
      }
    }
  }

  /** The same callback under the name the cast start (RoutePickerView, UpnpStartCoroutine) calls. */
  fun handle(arg: Any?) = invoke(arg)
}
