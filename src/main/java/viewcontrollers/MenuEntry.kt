package viewcontrollers

/** One entry of a selection menu: its icon, its title and what it does. */
class MenuEntry(@JvmField val icon: Int, @JvmField val title: String, @JvmField val action: (Any?) -> Any?)
