package nl.zalnovik.wordon.ui.fragments

import nl.zalnovik.wordon.game.WordList
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserInfo

/** A screen that plays in a dictionary the user picks; it starts with the one picked last. */
open class DictionaryFragment : ScreenFragment() {
    var theDictionaryId: WordList.DictionaryId = (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId
}
