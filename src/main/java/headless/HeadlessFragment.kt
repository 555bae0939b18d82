package headless

import androidx.fragment.app.Fragment

/** A helper fragment without a view (added only to receive results); not one of the screens. */
open class HeadlessFragment : Fragment()
