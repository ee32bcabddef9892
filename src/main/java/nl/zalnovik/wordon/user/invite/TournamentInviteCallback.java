package nl.zalnovik.wordon.user.invite;

/**
 * The answer given in a tournament invite popup: the vote, 0 accepted, 1 declined.
 */
public interface TournamentInviteCallback
{
    Object invoke(Object vote);
}
