package nl.zalnovik.wordon.user.controllers;

import nl.zalnovik.wordon.net.commData.ServerPush;

/**
 * The battle server pushes. AppCommController(1) registers one handler per push action; each hands
 * its push to the battle listener set in AppCommController.listener, or drops it when no battle
 * listens.
 */
public final class BattleCommController {
    private BattleCommController() {
    }

    /** Receives the battle pushes, one method per action. */
    public interface IBattleCommController {
        void onMatch(ServerPush push);

        void onTransfered(ServerPush push);

        void onGame(ServerPush push);

        void onBoostSelect(ServerPush push);

        void onStartRound(ServerPush push);

        void onEndRound(ServerPush push);

        void onLockWord(ServerPush push);

        void onEnd(ServerPush push);

        void onKill(ServerPush push);

        void onEvent(ServerPush push);

        void onTransfer(ServerPush push);
    }
}
