package unnamed

import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemFooterData

/**
 * The helpers of Helpers.kt under the other names the screens call them by.
 */
object FriendsFragmentOutline {
    @JvmStatic
    fun addFooter(list: MutableList<in ListItemFooterData>) = unnamed.addFooter(list)

    @JvmStatic
    fun concatTriple(a: String, b: String, c: String): String = concatThreeStrings(a, b, c)

    @JvmStatic
    fun hashMapOf(key: String, value: Any?): HashMap<String, Any?> = kotlin.collections.hashMapOf(key to value)

    @JvmStatic
    fun singletonMap(key: String, value: String): HashMap<String, String> = unnamed.singletonMap(key, value)
}

object FriendsFragmentHelpers {
    @JvmStatic
    fun addFooter(list: ArrayList<ListItem>) = unnamed.addFooter(list)
}

object FooterHelper {
    @JvmStatic
    fun addFooter(list: MutableList<in ListItemFooterData>) = unnamed.addFooter(list)
}

/** Adds the list's footer item, as addFooter(list) does. */
fun MutableList<in ListItemFooterData>.addFooter() {
    add(ListItemFooterData())
}
