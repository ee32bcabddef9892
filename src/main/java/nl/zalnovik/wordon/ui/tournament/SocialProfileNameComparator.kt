/*
 * Orders social profiles by first name, ignoring letter case.
 */
package nl.zalnovik.wordon.ui.tournament

import nl.zalnovik.wordon.social.SocialProfile

private val SocialProfileNameComparator = { lhs: SocialProfile, rhs: SocialProfile ->
    lhs.theFirstName.compareTo(rhs.theFirstName, true)
}
