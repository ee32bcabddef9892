/*
 * States that TileViewProxy.setState animates; most Prepare values stage the tile and schedule a
 * later state, while the others run the visible motion.
 */
package nl.zalnovik.wordon.game.tile;

public enum TileViewProxy$State {

    PrepareEntry,
    PrepareTable,
    PrepareWordOnPenalty,
    PreparePassWordOn,
    PrepareOpponentDrop,
    PrepareOpponentSendAsWordOn,

    Entry,
    DoublePoints,
    Points,
    ResetPosition,
    SendAsWordOn,
    WordOnPenalty,
    OpponentDrop,
    OpponentSendAsWordOn,
    Disappear
}
