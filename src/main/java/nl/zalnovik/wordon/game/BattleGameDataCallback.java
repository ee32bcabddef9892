/*
 * Acts as an IRequestCallback bound to one battle: for every kind value, a failed response whose
 * theErrorCode is 6 makes the battle kill itself, and any other response is ignored.
 */
package nl.zalnovik.wordon.game;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

public final class BattleGameDataCallback
	implements IRequestCallback
{
	public final BattleGameData battleData;
	/**
	 * Selects the branch in onResponse; both branches shown act alike.
	 */
	public final int kind;


	public BattleGameDataCallback( BattleGameData battleData, int kind )
	{
		this.kind = kind;
		this.battleData = battleData;
	}


	@Override
	public final void onResponse( Response response )
	{
		BattleGameData battleGameData = this.battleData;
		switch ( this.kind )
		{
			case 0:
			{
				battleGameData.getClass();
				if ( !response.isSuccess() && response.theErrorCode == 6 )
				{
					battleGameData.kill();
				}
				break;
			}
			default:
			{
				battleGameData.getClass();
				if ( !response.isSuccess() && response.theErrorCode == 6 )
				{
					battleGameData.kill();
				}
				break;
			}
		}
	}
}
