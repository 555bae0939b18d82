package viewcontrollers

/** A screen that hears the result of a screen it presented (the class name, payload and extra). */
typealias ChildResultListener = controller.FragmentResultListener
