/*
 * The SecureRandom is built on the first call under lazy's default lock, then shared by every
 * caller.
 */
package rng

import java.security.SecureRandom

/** One shared secure random source. */
object RandomProvider {
    private val random by lazy { SecureRandom() }

    @JvmStatic
    fun secureRandom(): SecureRandom = random
}
