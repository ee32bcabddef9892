/*
 * Delayed steps posted by TileViewProxy.setState, where kind chooses the next state: 0 enters
 * Entry, 1 enters PreparePassWordOn, 2 tints a new snapshot half-transparent red and enters
 * WordOnPenalty, and any other kind takes a plain snapshot and enters OpponentDrop.
 */
package nl.zalnovik.wordon.game.tile;

import android.graphics.Color;

public final class TileViewProxyStepRunnable implements Runnable {

    private final int kind;

    private final TileViewProxy proxy;

    public TileViewProxyStepRunnable(int kind, TileViewProxy proxy) {

        this.kind = kind;
        this.proxy = proxy;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {

                TileViewProxy proxy = this.proxy;
                // Kind 3, posted from PrepareOpponentDrop, lands here and takes the snapshot
                // before the drop starts.
                proxy.snapshot(null, null);
                proxy.setState(TileViewProxy$State.OpponentDrop);

            } break;

            case 1:
                proxy.setState(TileViewProxy$State.PreparePassWordOn);
                break;

            case 0:
                this.proxy.setState(TileViewProxy$State.Entry);
                break;
            case 2: {

                TileViewProxy proxy = this.proxy;
                int lColorFilter = Color.argb(128, 191, 0, 0);
                proxy.snapshot(lColorFilter, null);
                proxy.setState(TileViewProxy$State.WordOnPenalty);

            } break;
        }
    }
}
