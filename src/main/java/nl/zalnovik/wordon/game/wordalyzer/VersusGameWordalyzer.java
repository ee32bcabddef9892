package nl.zalnovik.wordon.game.wordalyzer;

import nl.zalnovik.wordon.game.GameData;
import nl.zalnovik.wordon.game.slot.SlotContainer;

/** The wordalyzer of the turn-based games (every mode but battle); it rates like the base. */
public final class VersusGameWordalyzer extends Wordalyzer
{
	public VersusGameWordalyzer(GameData gameData, SlotContainer container)
	{
		super(gameData, container);
	}
}
