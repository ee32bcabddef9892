/*
 * Forwards one battle push to the battle listener. The kind, fixed at construction, picks which
 * listener method receives the push. The listener is read from AppCommController on every call, so
 * a push that arrives while no listener is set is dropped.
 */
package nl.zalnovik.wordon.user.controllers;

import nl.zalnovik.wordon.interfaces.ICallbackResult;
import nl.zalnovik.wordon.net.commData.ServerPush;

/**
 * Handler of one battle push action; the kind picks the listener method (see the action names in
 * AppCommController(1)).
 */
public final class BattleCommController$$ExternalSyntheticLambda0 implements ICallbackResult {
    public final AppCommController owner;
    public final int kind;

    public BattleCommController$$ExternalSyntheticLambda0(AppCommController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void invoke(Object object) {
        // Read on each call rather than kept, so whichever listener is set when the push arrives
        // receives it.
        BattleCommController.IBattleCommController listener = AppCommController.listener;
        if (listener == null) {
            return;
        }
        ServerPush push = (ServerPush) object;
        switch (kind) {
            case 0: listener.onMatch(push); break;
            case 1: listener.onTransfered(push); break;
            case 2: listener.onGame(push); break;
            case 3: listener.onBoostSelect(push); break;
            case 4: listener.onStartRound(push); break;
            case 5: listener.onEndRound(push); break;
            case 6: listener.onLockWord(push); break;
            case 7: listener.onEnd(push); break;
            case 8: listener.onKill(push); break;
            case 9: listener.onEvent(push); break;
            // Kinds outside 0 to 9, such as 10, all go to onTransfer.
            default: listener.onTransfer(push); break;
        }
    }
}
