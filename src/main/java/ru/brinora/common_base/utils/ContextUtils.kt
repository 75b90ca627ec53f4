/*
 * Small numeric helpers: lazy values without locking, half-up rounding through BigDecimal, and
 * fixed-point text formatting.
 */
package ru.brinora.common_base.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * LazyThreadSafetyMode.NONE takes no lock, so the value must be first read from one thread only.
 */
fun <T> lazyNonSafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** Rounds half up to [decimals] places, two by default. */
@JvmOverloads
fun Float.to2DecF(decimals: Int = 2): Float = round(this, decimals)

/**
 * Rounding starts from the shortest decimal text of the value, so 2.675 becomes 2.68 and not the
 * binary value just below it.
 */
fun round(value: Double, places: Int): Double =
    BigDecimal(value.toString()).setScale(places, RoundingMode.HALF_UP).toDouble()

fun round(value: Float, places: Int): Float =
    BigDecimal(value.toString()).setScale(places, RoundingMode.HALF_UP).toFloat()

/**
 * The JVM name keeps this extension from clashing with the top-level round of the same parameter
 * types.
 */
@JvmName("roundDouble")
fun Double.round(places: Int): Double = round(this, places)

@JvmName("roundFloat")
fun Float.round(places: Int): Float = round(this, places)

/** The number with [digits] decimals. */
fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

/**
 * Locale.US keeps the dot as the decimal separator in any locale.
 */
fun Float.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

/** "1" for true, "0" for false. */
fun Boolean.strInt(): String = if (this) "1" else "0"
