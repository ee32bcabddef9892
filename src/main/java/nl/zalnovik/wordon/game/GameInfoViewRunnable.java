package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.game.tile.TileViewProxy;
import nl.zalnovik.wordon.game.tile.TileViewProxy$State;
import nl.zalnovik.wordon.game.tile.TileViewProxyEndListener;
import nl.zalnovik.wordon.game.tile.TileViewProxyStateEndListener;

/**
 * The next step of a tile's board animation, by kind: 10 after a doubled word-on tile glowed, it
 * counts its points; 11 after a tile counted its points, it leaves the table (a send-as-word-on
 * letter flies to the opponent); 12 after the opponent's letter dropped on a send-as-word-on
 * slot, it flies to your word-on slots.
 */
public final class GameInfoViewRunnable implements Runnable {
    public final Object theTarget;
    public final int theKind;

    public GameInfoViewRunnable(Object target, int kind) {
        this.theTarget = target;
        this.theKind = kind;
    }

    @Override
    public final void run() {
        switch (theKind) {
            case 10:
                ((TileViewProxyStateEndListener) theTarget).proxy.setState(TileViewProxy$State.Points);
                break;
            case 11: {
                TileViewProxy proxy = ((TileViewProxyStateEndListener) theTarget).proxy;
                proxy.setScaleX(1f);
                proxy.setScaleY(1f);
                boolean sendAsWordOn = proxy.theView.getTile() != null && proxy.theView.getTile().theSlot != null
                        && proxy.theView.getTile().theSlot.theModifier == Slot.Modifier.SendAsWordOn;
                proxy.setState(sendAsWordOn ? TileViewProxy$State.SendAsWordOn : TileViewProxy$State.Disappear);
                break;
            }
            case 12:
                ((TileViewProxyEndListener) theTarget).proxy.setState(TileViewProxy$State.OpponentSendAsWordOn);
                break;
            default:
                break;
        }
    }
}
