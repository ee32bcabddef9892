package nl.zalnovik.wordon.ui.battle.elements

/** Told when a battle card is tapped, dragged (by the distance moved) and released. */
interface IBattleCardListener {
    fun battleCardTapped(card: BattleCard)
    fun battleCardReleased(card: BattleCard)
    fun battleCardMove(card: BattleCard, x: Float, y: Float)
}
