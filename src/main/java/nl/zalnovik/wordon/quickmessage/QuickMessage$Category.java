package nl.zalnovik.wordon.quickmessage;

/**
 * What a quick message is about; picks its icon, its sound and the screen a tap opens. Kotlin code
 * names it QuickMessageCategory.
 */
public enum QuickMessage$Category {
    CHAT,
    ERROR,
    FRIEND,
    GAME,
    INFO,
    INVITE,
    SKILL_DOWN,
    SKILL_UP
}
