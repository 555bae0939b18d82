package com.bumptech.glide

import android.content.Context
import cn.evnemex.pv.PVApplication

/** Holds the application Context for code that has no Context of its own. */
object c_2 {
    @JvmStatic fun i(): Context = PVApplication.instance!!
}

/** The application Context, the same as c_2.i(). */
fun appContext(): Context = c_2.i()
