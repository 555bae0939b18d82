package notifications

import app.ui3.EventBus
import app.util.StringUtils

/** Posts a named event with value to the bus's observers. */
fun postEvent(name: String, bus: EventBus, value: Any?) = StringUtils.post(name, bus, value)
