/*
 * Field and polynomial arithmetic over a zxing GenericGF. FieldTables builds exponent and
 * logarithm tables once per field and caches them. Polynomial reaches them through its tables
 * getter, so multiplying field elements becomes adding logs. Addition is XOR, which is how
 * addOrSubtract, times and evaluateAt combine terms.
 */
package galois

import com.google.zxing.common.reedsolomon.GenericGF

/**
 * The exp/log tables of a zxing Galois field (GenericGF keeps its own private), rebuilt from its
 * primitive polynomial and size, which its toString gives as "GF(0x12d,256)".
 */
class FieldTables private constructor(val size: Int, primitive: Int) {
    val expTable = IntArray(size)
    val logTable = IntArray(size)

    init {
        var x = 1
        for (i in 0 until size) {
            expTable[i] = x
            // Multiplies by x. Once x reaches size, it is reduced by the primitive polynomial and
            // masked back below size, as when 128 shifts to 256 in a size-256 field.
            x = x shl 1
            if (x >= size) x = (x xor primitive) and (size - 1)
        }
        // The exp table cycles after size-1 steps, so the last slot isn't mapped. logTable[0]
        // stays 0 because zero has no log, and multiply never reads it.
        for (i in 0 until size - 1) logTable[expTable[i]] = i
    }

    /**
     * Logs add modulo size-1. In a size-256 field, logs 200 and 100 give exp[300 mod 255], that is
     * exp[45].
     */
    fun multiply(a: Int, b: Int): Int =
        if (a == 0 || b == 0) 0 else expTable[(logTable[a] + logTable[b]) % (size - 1)]

    fun inverse(a: Int): Int {
        if (a == 0) throw ArithmeticException()
        return expTable[size - logTable[a] - 1]
    }

    companion object {
        private val cache = HashMap<GenericGF, FieldTables>()

        @JvmStatic
        fun of(field: GenericGF): FieldTables = synchronized(cache) {
            cache.getOrPut(field) {
                val text = field.toString()
                // The primitive is read as hex between "0x" and the comma: "GF(0x12d,256)" gives
                // 12d, read in base 16.
                FieldTables(field.size, text.substring(text.indexOf("0x") + 2, text.indexOf(',')).toInt(16))
            }
        }
    }
}

/** A polynomial over [field], highest power first (as zxing's GenericGFPoly, which is not public). */
class Polynomial(val field: GenericGF, coefficients: IntArray) {
    val coefficients: IntArray

    init {
        require(coefficients.isNotEmpty())
        var first = 0
        // Stops one short of the end so a coefficient always remains: [0,0,5] becomes [5], and
        // [0,0] becomes [0], which isZero tests.
        while (first < coefficients.size - 1 && coefficients[first] == 0) first++
        this.coefficients = coefficients.copyOfRange(first, coefficients.size)
    }

    private val tables get() = FieldTables.of(field)

    fun degree(): Int = coefficients.size - 1

    fun isZero(): Boolean = coefficients[0] == 0

    /** The coefficient of x^[degree]. */
    fun coefficient(degree: Int): Int = coefficients[coefficients.size - 1 - degree]

    fun evaluateAt(a: Int): Int {
        if (a == 0) return coefficient(0)
        // At 0 only the constant term survives. At 1 every power is 1, which leaves the XOR of all
        // coefficients.
        if (a == 1) return coefficients.fold(0) { sum, c -> sum xor c }
        var result = coefficients[0]
        for (i in 1 until coefficients.size) result = tables.multiply(a, result) xor coefficients[i]
        return result
    }

    fun addOrSubtract(other: Polynomial): Polynomial {
        if (isZero()) return other
        if (other.isZero()) return this
        val (small, large) = if (coefficients.size > other.coefficients.size) other.coefficients to coefficients
            else coefficients to other.coefficients
        val sum = large.copyOf()
        val diff = large.size - small.size
        // The shorter array is aligned at the low end: sizes 2 and 4 fill sum[2] and sum[3], and
        // the higher terms are copied from large. The constructor then drops any leading terms
        // that cancel.
        for (i in small.indices) sum[diff + i] = small[i] xor large[diff + i]
        return Polynomial(field, sum)
    }

    fun times(other: Polynomial): Polynomial {
        if (isZero() || other.isZero()) return Polynomial(field, intArrayOf(0))
        val product = IntArray(coefficients.size + other.coefficients.size - 1)
        for (i in coefficients.indices) for (j in other.coefficients.indices)
            product[i + j] = product[i + j] xor tables.multiply(coefficients[i], other.coefficients[j])
        return Polynomial(field, product)
    }

    fun scale(scalar: Int): Polynomial = when (scalar) {
        0 -> Polynomial(field, intArrayOf(0))
        1 -> this
        else -> Polynomial(field, IntArray(coefficients.size) { tables.multiply(coefficients[it], scalar) })
    }

    fun multiplyByMonomial(degree: Int, coefficient: Int): Polynomial {
        require(degree >= 0)
        if (coefficient == 0) return Polynomial(field, intArrayOf(0))
        val product = IntArray(coefficients.size + degree)
        for (i in coefficients.indices) product[i] = tables.multiply(coefficients[i], coefficient)
        return Polynomial(field, product)
    }
}
