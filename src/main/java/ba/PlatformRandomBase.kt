/*
 * Adapts a java.util.Random to the kotlin.random.Random API. Every method fetches the generator
 * through getRandom on each call and makes a single draw from it.
 */
package ba

import kotlin.random.Random

/**
 * The app's own counterpart of the stdlib's internal AbstractPlatformRandom: a kotlin.random.Random
 * whose numbers all come from the java.util.Random that [getRandom] returns.
 */
abstract class PlatformRandomBase : Random() {
    abstract fun getRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int {
        if (bitCount <= 0) return 0
        // Keeps the top bitCount bits of one 32-bit draw. For example, 3 shifts right by 29 and
        // gives 0..7, and 32 shifts by 0 and returns the whole int. Zero or less returns 0 without
        // drawing.
        return getRandom().nextInt().ushr(32 - bitCount)
    }

    override fun nextInt(): Int = getRandom().nextInt()

    /**
     * java.util.Random throws IllegalArgumentException when until is zero or negative.
     */
    override fun nextInt(until: Int): Int = getRandom().nextInt(until)

    override fun nextLong(): Long = getRandom().nextLong()

    override fun nextBoolean(): Boolean = getRandom().nextBoolean()

    override fun nextDouble(): Double = getRandom().nextDouble()

    override fun nextFloat(): Float = getRandom().nextFloat()

    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }
}
