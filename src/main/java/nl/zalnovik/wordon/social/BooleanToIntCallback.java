/*
 * Turns a Boolean block-list result into an integer for the next callback, so ToggleBlockCallback
 * gets the same code type for every outcome: true becomes 1 and false becomes 0.
 */
package nl.zalnovik.wordon.social;

import nl.zalnovik.wordon.interfaces.ICallbackResult;

public final class BooleanToIntCallback implements ICallbackResult
{
    public final int kind;
    public final ICallbackResult next;

    public BooleanToIntCallback(ToggleBlockCallback pCallback, int pKind)
    {
        kind = pKind;
        next = pCallback;
    }

    @Override
    public final void invoke(Object value)
    {
        // Social passes kind 0 for an unblock and 1 for a block, and both branches map the Boolean
        // the same way; any value that is not a Boolean throws ClassCastException.
        switch (kind)
        {
            case 0:
                // value is a BOOLEAN **REMOVE** result!
                next.invoke((((Boolean) value).booleanValue()) ? 1 : 0);
                break;

            default:
                // value is a BOOLEAN **ADD** result!
                next.invoke((((Boolean) value).booleanValue()) ? 1 : 0);
                break;
        }
    }
}
