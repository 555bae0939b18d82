package renralix

import app.ui.TransitionFragment

/** BaseViewController's `dismissible` for every presented screen (the membership and sticker sheets are ToolbarFragments). */
var TransitionFragment.dismissible: Boolean
    get() = allowsDismiss
    set(v) { allowsDismiss = v }
