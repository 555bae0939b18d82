/*
 * Gives Reed-Solomon code access to a GenericGF's tables and arithmetic by delegating to
 * FieldTables.of, and builds Polynomial constants and monomials over the field.
 */
package app.dispatch

import com.google.zxing.common.reedsolomon.GenericGF
import galois.FieldTables
import galois.Polynomial

// The field members the Reed-Solomon correction (TokenStore case 6) reads; zxing keeps them private.
internal val GenericGF.expTable: IntArray get() = FieldTables.of(this).expTable
internal val GenericGF.logTable: IntArray get() = FieldTables.of(this).logTable
/**
 * A new zero polynomial on each access, not a shared constant.
 */
internal val GenericGF.zero: Polynomial get() = Polynomial(this, intArrayOf(0))
internal val GenericGF.one: Polynomial get() = Polynomial(this, intArrayOf(1))
internal fun GenericGF.multiply(a: Int, b: Int): Int = FieldTables.of(this).multiply(a, b)
internal fun GenericGF.inverse(a: Int): Int = FieldTables.of(this).inverse(a)

/**
 * Builds coefficient times x to the degree: degree 2 with coefficient 5 gives coefficients [5, 0,
 * 0], leading term first.
 */
internal fun GenericGF.monomial(degree: Int, coefficient: Int): Polynomial {
    // A negative degree throws IllegalArgumentException.
    require(degree >= 0)
    // A zero coefficient collapses to the zero polynomial, whatever the degree.
    if (coefficient == 0) return zero
    return Polynomial(this, IntArray(degree + 1).also { it[0] = coefficient })
}
