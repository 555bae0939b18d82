package androidx.recyclerview.widget

import android.content.Context

/**
 * The kit's base layout manager: a LinearLayoutManager made without a Context (it needs none),
 * in this package so that subclasses such as UICollectionViewFlowLayout can override its
 * package-private layout steps.
 */
open class UICollectionLinearLayoutManager : LinearLayoutManager {
    constructor() : super(null as Context?)
    constructor(orientation: Int) : super(null, orientation, false)
}
