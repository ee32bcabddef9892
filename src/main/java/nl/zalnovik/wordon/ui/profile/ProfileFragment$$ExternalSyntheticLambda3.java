package nl.zalnovik.wordon.ui.profile;

import nl.zalnovik.wordon.interfaces.ICallbackResult;

/**
 * What Social.toggleBlock tells the profile screen: 1 the block or unblock went through, 0 it
 * failed, 2 a friend (not blocked), 3 the block list is full. ProfileBlockCallback is the one the
 * screen hands in.
 */
public interface ProfileFragment$$ExternalSyntheticLambda3 extends ICallbackResult<Object>
{
}
