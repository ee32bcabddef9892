package nl.zalnovik.wordon.ui.battle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The battle screen's popup answers, by kind: 0 the hint notice is closed (the buttons are set
 * again), 1 the battle was closed by the other side and the player leaves the screen, 2 the
 * player confirmed leaving a running battle.
 */
public final class BattleGameFragment$onButtonHint$1 implements Function0<Unit>
{
    private final BattleGameFragment theFragment;
    private final int theKind;

    public BattleGameFragment$onButtonHint$1(BattleGameFragment fragment, int kind)
    {
        theFragment = fragment;
        theKind = kind;
    }

    @Override
    public Unit invoke()
    {
        if (theKind == 0) theFragment.updateUI();
        else if (theFragment.isAdded()) theFragment.leaveGame();
        return Unit.INSTANCE;
    }
}
