/*
 * Handles the ends of the send-as-word-on moves started by TileViewProxy: kind 0 for a tile sent
 * to the opponent, kind 1 or any other kind for a tile arriving from the opponent. As a move
 * starts, both kinds fade the snapshot's white filter in, and kind 0 also removes the tile from
 * its original slot. When the move ends, both turn the tile into a word-on tile, fade the filter
 * out and scale the tile back to 1 over 500 ms, then finish through TileViewProxyFinishListener.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import nl.zalnovik.wordon.game.slot.SlotView;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;

public final class TileViewProxyConvertListener extends AnimatorEndListener {

    private final int kind;

    /**
     * Target word-on slot handed to convertToWordOn.
     */
    private final SlotView slotView;

    /**
     * Public so that TileViewProxyFinishListener kinds 0 and 3 can reach the proxy.
     */
    public final TileViewProxy proxy;

    public TileViewProxyConvertListener(TileViewProxy proxy, SlotView view, int kind) {
        super();

        this.kind = kind;
        this.proxy = proxy;
        this.slotView = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {

                TileViewProxy proxy = this.proxy;
                SlotView view = slotView;
                // Turn the tile into a word on tile.
                proxy.convertToWordOn(view);
                // This fade-out is queued after the snapshot that convertToWordOn requests.
                proxy.snapshot(null, new TileViewProxySnapshotCallback(this.proxy, false, 500, null));

                // Scale back to normal size.
                proxy.animate()
                        .setDuration(500)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new TileViewProxyFinishListener(this, 0));

            } break;

            default: {

                TileViewProxy proxy = this.proxy;
                SlotView view = slotView;
                // Turn the tile into a word on tile.
                proxy.convertToWordOn(view);
                // Unlike kind 0, the scale-back resets the start delay, because the proxy's view
                // animator keeps the delay set in OpponentSendAsWordOn for later animations.
                proxy.snapshot(null, new TileViewProxySnapshotCallback(this.proxy, false, 500, null));

                // Scale back to normal size.
                proxy.animate()
                        .setDuration(500)
                        .setStartDelay(0)
                        .scaleX(1)
                        .scaleY(1)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new TileViewProxyFinishListener(this, 3));

            } break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Both kinds fade the snapshot filter in over 500 ms when the move starts.
        switch (this.kind) {
            default: {

                TileViewProxy proxy = this.proxy;
                proxy.snapshot(null, new TileViewProxySnapshotCallback(this.proxy, true, 500, null));

            } break;

            case 0: {

                TileViewProxy proxy = this.proxy;
                proxy.snapshot(null, new TileViewProxySnapshotCallback(this.proxy, true, 500, null));

                // Remove from original slot.
                if (proxy.theView.getTile().theSlot != null) {
                    // Kind 0 removes the tile at theIndex from its original slot as the move
                    // begins, and only when the tile has a slot.
                    proxy.theView.getTile().theSlot.theContainer.removeTileAt(proxy.theIndex);
                }

            } break;
        }
    }
}
