/*
 * Bundles a command, its argument map and its callback so BattleGameData.sendRequest can store the
 * request in theQueuedRequests while requests are held.
 */
package nl.zalnovik.wordon.game;

import java.util.HashMap;

import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class BattleGameData$PreprocessedRequest
{
	public final IRequestCallback callback;
	public final HashMap          arguments;
	public final String        command;


	public BattleGameData$PreprocessedRequest( String command, HashMap arguments, IRequestCallback callback )
	{
		this.command   = command;
		this.arguments = arguments;
		this.callback  = callback;
	}
}
