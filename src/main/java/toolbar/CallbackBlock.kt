package toolbar

/** The revoke request's answer (ActionClickListener 17) is the sticker ActionHandler's case 14. */
typealias CallbackBlock = app.sticker.ui.ActionHandler
