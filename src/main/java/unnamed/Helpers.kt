/*
 * Standalone helpers with no shared state: string builders using either StringBuilder or +, small
 * number-to-value and number-to-name mappings, a linear rescale, a list footer appender, and a few
 * functions that do nothing or only throw.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemFooterData

/**
 * Maps 1 through 5 to one less as a Long, so 3 becomes 2L. Any other input, including 0, throws
 * NullPointerException instead of returning.
 */
fun getMValue(value: Int): Long {
    return when (value) {
        1 -> 0L
        2 -> 1L
        3 -> 2L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }
}

/**
 * Subtracts fromMin, multiplies by scale, then adds toMin. For example, offset 15, fromMin 10,
 * scale 2 and toMin 100 give (5 × 2) + 100 = 110.
 */
fun scaleOffset(offset: Float, fromMin: Float, scale: Float, toMin: Float): Float {
    return ((offset - fromMin) * scale) + toMin
}

// String concatenation helpers.

fun concatStrings(a: String, b: String): String {
    // Gives the same result as joinStrings; this one goes through a StringBuilder and that one
    // uses +.
    return StringBuilder(a).append(b).toString()
}

fun joinStrings(a: String, b: String): String {
    return a + b
}

fun concatWithInt(prefix: String, value: Int): String {
    // The Int is written in decimal, so ("lvl", 7) gives "lvl7".
    return prefix + value
}

fun concatThreeStrings(a: String, b: String, c: String): String {
    return StringBuilder(a).append(b).append(c).toString()
}

fun joinThreeStrings(a: String, b: String, c: String): String {
    return a + b + c
}

fun concatFourStrings(a: String, b: String, c: String, d: String): String {
    return StringBuilder(a).append(b).append(c).append(d).toString()
}

fun concatFiveStrings(a: String, b: String, c: String, d: String, e: String): String {
    return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
}

/**
 * Returns the builder itself rather than a String, so callers can keep appending; buildMixedString
 * and buildLongString work the same way.
 */
fun buildIntString(prefix: String, value: Int, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * ("x=", 3, ", y=", 4, ")") builds "x=3, y=4)".
 */
fun buildMixedString(label: String, value1: Int, middleLabel: String, value2: Int, suffix: String): StringBuilder {
    return StringBuilder(label).append(value1).append(middleLabel).append(value2).append(suffix)
}

fun buildLongString(prefix: String, value: Long, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * Returns a mutable HashMap holding exactly one entry.
 */
fun singletonMap(key: String, value: String): HashMap<String, String> {
    return hashMapOf(key to value)
}

/**
 * Returns normally only for null; any non-null value throws ClassCastException.
 */
fun requireNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun noOpVoid() {}

fun doNothing() {}

/**
 * Throws on every call; value is ignored.
 */
fun throwCastFailure(value: Any?) {
    throw ClassCastException()
}

/**
 * The fragment is added through its toString.
 */
fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return StringBuilder()
        .append(prefix)
        .append(fragment)
        .append(suffix)
        .toString()
}

/**
 * The `in` projection lets a MutableList<ListItem> be passed, as FriendsFragment does.
 */
fun addFooter(list: MutableList<in ListItemFooterData>) {
    list.add(ListItemFooterData())
}

fun StringBuilder.appendIntAndString(value1: Int, value2: String): String {
    // Changes the receiver and returns its whole contents, not just the appended part. A builder
    // holding "a" given (1, "b") returns "a1b" and now holds "a1b".
    this.append(value1).append(value2)
    return this.toString()
}

fun StringBuilder.appendLongAndString(value1: Long, value2: String): String {
    this.append(value1).append(value2)
    return this.toString()
}

fun StringBuilder.appendTwoStrings(value1: String, value2: String): String {
    this.append(value1).append(value2)
    return this.toString()
}

fun StringBuilder.appendThreeStrings(value1: String, value2: String, value3: String): String {
    this.append(value1).append(value2).append(value3)
    return this.toString()
}

fun concatIntAndString(prefix: String, value: Int, suffix: String): String {
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun buildThreeStrings(value1: String, value2: String, value3: String): StringBuilder {
    return StringBuilder().append(value1).append(value2).append(value3)
}

fun buildFiveStrings(value1: String, value2: String, value3: String, value4: String, value5: String): StringBuilder {
    return StringBuilder().append(value1).append(value2).append(value3).append(value4).append(value5)
}

/**
 * Maps 1 through 8 to names. Any other value returns the four-letter string "null", not a null
 * reference.
 */
fun Int.stringValueOfDetBalanceXAxis(): String {
    return when (this) {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }
}

/**
 * 1 gives "EXPONENTIAL" and 2 gives "LINEAR"; anything else gives the string "null".
 */
fun Int.stringValueOfDetBalanceMode(): String {
    return when (this) {
        1 -> "EXPONENTIAL"
        2 -> "LINEAR"
        else -> "null"
    }
}

/**
 * Adds seed to the string's hashCode, then multiplies. With hash h, seed 1 and multiplier 31 the
 * result is (h + 1) × 31, and Int overflow wraps around silently.
 */
fun String.hashCombine(seed: Int, multiplier: Int): Int {
    return (this.hashCode() + seed) * multiplier
}
