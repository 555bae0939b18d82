package detail

/** The view ActionClickListener 13 acts on: the cast route picker (tap on its backdrop). */
typealias DetailView = app.cast.RoutePickerView
