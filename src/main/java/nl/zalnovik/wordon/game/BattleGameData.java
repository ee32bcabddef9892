/*
 * Holds the client-side state of one battle match: round timing, boosts, locked words, round
 * results and a bit-field game state. It is built from a server push or a JSON object. prepare and
 * prepareForNextRound move it into a round, resetting words and boosts and scheduling the
 * controller; kill and leave end it. Every outgoing call goes through sendRequest, which adds the
 * cluster and game ids and queues requests while theShouldHoldRequestsFlag is set. Once the battle
 * is leaving or killed, sendRequest sends nothing and answers callbacks locally. Apart from the
 * initializer, setStateIfDifferent is the only method here that writes theGameState, and it keeps
 * the disconnected and finished flags once set.
 */
package nl.zalnovik.wordon.game;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.os.Handler;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.chat.ChatManager;
import nl.zalnovik.wordon.chat.types.AlertChat;
import nl.zalnovik.wordon.game.interfaces.IBattleGameController;
import nl.zalnovik.wordon.game.slot.Slot;
import nl.zalnovik.wordon.interfaces.ICallbackCall;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.commData.ServerPush;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.quickmessage.QuickMessage;
import nl.zalnovik.wordon.quickmessage.QuickMessage$Category;
import nl.zalnovik.wordon.quickmessage.QuickMessageData;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment$onButtonHint$1;
import nl.zalnovik.wordon.ui.battle.elements.BattleTimer;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.user.controllers.AppCommController;

import nl.zalnovik.wordon.overlays.popups.AlertPopup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game data for battle mode.
 */
public final class BattleGameData extends GameData
{
	/* CONSTANTS */

	// States
	public static final         int  STATE_ROUND_START   =    1 << 2;
	/**
	 * Flag bits tested with & in the is* methods; prepare and prepareForNextRound also store the
	 * plain values 2 and 3, which set none of these flags.
	 */
	public static final         int  STATE_ROUND_END     =    1 << 4;
	public static final         int  STATE_FINISHED      =    1 << 5;
	public static final         int  STATE_DISCONNECTED  =    1 << 6;

	/* VARIABLES */

	public           String               theWinnerId;
	public           long                 theRoundTime          = 30 * 1000;
	public           String[]             theYourLockedWord;
	public           String[]             theOtherLockedWord;
	public           BattleGameData$Boost theYourSelectedBoost;
	public           BattleGameData$Boost theOtherSelectedBoost;
	/** Server time at which the next round starts. */
	public           long                 theRoundStartTime;
	/** Board layout used for both tables when a round is prepared. */
	public           Slot.Modifier[]      theYourBoardLayout;
	/** Stores the current tiles. */
	public           ArrayList            theRackTiles;
	public           ArrayList            theWordOnTiles;
	/** Flag indicating the player is leaving the game, so requests are ignored. */
	public           boolean              theIsLeavingFlag;
	public           Slot.Modifier[]      theOtherBoardLayout;
	public           Timer                theTransferTimer;
	public           JSONObject           theRewardData;
	/** Time until which the match is prepared, as sent by the server. */
	public           long                 thePrepareRoundTime;
	/** Flag whether requests are being held. */
	public           boolean              theShouldHoldRequestsFlag;
	/** Requests queued while requests are being held. */
	public final     ArrayList            theQueuedRequests;
	public           String               theClusterId;
	public           int                  theCurrentRound       = 0;
	/**
	 * The push constructor overwrites this default of 3, with 0 when "rounds" is absent.
	 */
	public           int                  theTotalRounds        = 3;
	public           int                  theYourHintsLeft      = 0;
	public           int                  theYourFreeHintsLeft      = 0;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construction must happen on a thread that has a Looper.
	 */
	public final     Handler              theHandler            = new Handler();
	/**
	 * Bit field read by the is* methods; written here only through setStateIfDifferent after the
	 * initializer sets it to 0.
	 */
	public           int                  theGameState;
	/**
	 * Stays 1 unless the push argument "t" is 1 (giving 2) or 2 (giving 3).
	 */
	public           int                  theGameType           = 1;
	public           ArrayList      theYourRoundResults;
	public           ArrayList      theOtherRoundResults;
	public           ArrayList      theYourAvailableBoosts;

	/* CONSTRUCTORS */

	{
		theGameState          = 0;
		theGameType           = 1;
		theYourRoundResults   = new ArrayList();
		theOtherRoundResults  = new ArrayList();
		theYourAvailableBoosts  = new ArrayList();
		theQueuedRequests     = new ArrayList();
	}

	/**
	 * Only the superclass reads initObject; the battle fields keep their initializer and
	 * declaration defaults.
	 */
	public BattleGameData( JSONObject initObject )
	{
		super( initObject );
	}

	public BattleGameData( ServerPush push )
	{
		super( 5, push.theArguments.optString( "id" ), WordList.DictionaryId.fromString( push.theArguments.optString( "d" ) ) );

		thePlayerOptions      |= 1;
		theHintManager        = new HintManager( 0 );

		JSONObject arguments = push.theArguments;
		try
		{
			int type = arguments.optInt( "t", 0 );
			if ( type == 1 )
				theGameType = 2;
			else if ( type == 2 )
				theGameType = 3;

			theRoundTime = 30 * 1000;

			theClusterId = arguments.optString( "cid" );
			theTotalRounds = arguments.optInt( "rounds" );

			// A missing "you" or "other" object throws JSONException, which is printed and
			// swallowed; every field after the failing read keeps its default, so theOtherPlayer
			// may stay unset.
			theYourTilesetId = arguments.getJSONObject( "you" ).optInt( "ts" );

			theOtherTilesetId = arguments.getJSONObject( "other" ).optInt( "ts" );
			theOtherPlayer = new Player( arguments.getJSONObject( "other" ) );
		} catch ( JSONException e )
		{
			e.printStackTrace();
		}
	}

	/* PUBLIC METHODS */

	public static String[] parseWordToLetters( JSONArray wordArray )
	{
		// Returns null, not an empty array, for a null input.
		String[] word = null;
		if ( wordArray != null )
		{
			word = new String[ wordArray.length() ];

			for ( int i = 0; i < wordArray.length(); ++i )
				word[ i ] = wordArray.optString( i );
		}
		return word;
	}

	public long getRoundStartTimeLeft()
	{
		// Clamped at 0: a start of 10 000 with server time 7 500 gives 2 500, and any server time
		// past the start gives 0.
		return Math.max( 0, theRoundStartTime - ( (RemoteUser)( User.getInstance() ).theRemoteUser ).getServerTimestamp() );
	}

	@Override
	public Opponent getOther()
	{
		return (Player) theOtherPlayer;
	}

	public BattleGameData$Boost getYourActiveBoost()
	{
		// Never returns null; a selected but inactive boost also yields None.
		BattleGameData$Boost boost = theYourSelectedBoost != null ? theYourSelectedBoost : BattleGameData$Boost.None;
		return boost.isActive ? boost : BattleGameData$Boost.None;
	}

	public boolean isFinished()
	{
		return ( theGameState & STATE_FINISHED ) == STATE_FINISHED;
	}

	public boolean isKilled()
	{
		return ( theGameState & STATE_DISCONNECTED ) == STATE_DISCONNECTED;
	}

	public boolean isRoundLocked()
	{
		return ( theGameState & STATE_ROUND_END ) == STATE_ROUND_END;
	}

	public boolean isRoundStarted()
	{
		// Integer division makes a round count as started once under 1000 ms remain: 999 ms left
		// gives 0.
		return ( theGameState & STATE_ROUND_START ) == STATE_ROUND_START && (int) getRoundStartTimeLeft() / 1000 <= 0;
	}

	public boolean isWinnerYou()
	{
		// Without a winner id, a tie counts as a win for this player.
		return theWinnerId != null ? ( (UserInfo) User.getInstance().theUserInfo ).theUserId.equals( theWinnerId ) : theYourScore >= theOtherScore;
	}

	/**
	 * Marks the battle as disconnected and finished, and tells the player that the opponent left.
	 */
	public void kill()
	{
		// Read before the state change below adds FINISHED; it decides between the popup and the
		// quick message.
		boolean wasFinished = isFinished();
		if ( !isKilled() )
		{
			// Replaces the whole state with DISCONNECTED | FINISHED and drops the round flags;
			// since the disconnected bit was clear, this call returns true.
			if ( setStateIfDifferent( STATE_DISCONNECTED | STATE_FINISHED ) )
			{
				if ( theTransferTimer != null )
				{
					theTransferTimer.cancel();
					theTransferTimer.purge();
					theTransferTimer = null;
				}

				Context context = Application.theContext;
				ChatManager chatManager = ChatManager.getInstance();
				chatManager.addMessageToVolatileContainer(
					new AlertChat(
						System.currentTimeMillis(), theGameId,
							context.getString( R.string.chat_battle_player_left, ( (Player) theOtherPlayer ).getDisplayName( context ) ), 1), true
				);

				// Held requests are dropped; once the battle is killed, sendRequest would refuse
				// them anyway.
				theQueuedRequests.clear();

				// UI teardown needs a listener; leave() clears it first, so a kill after leaving
				// only changes the state and posts the chat alert.
				if ( theListener != null )
				{
					BattleGameController controller = (BattleGameController) theListener;
					if ( controller.thePingTimer != null )
					{
						controller.thePingTimer.cancel();
						controller.thePingTimer.purge();
						controller.thePingTimer = null;
					}

					// Assumes the controller's listener is a BattleGameFragment; any other type
					// throws ClassCastException.
					BattleGameFragment fragment = (BattleGameFragment) (IBattleGameController) controller.theListener;
					fragment.closeOverlay();
					BattleTimer timer = fragment.theTimer;
					timer.stopTimer();

					// A battle that was still running gets a one-button popup; one that had
					// already finished gets only a quick info message.
					if ( !wasFinished )
					{
						AlertPopup.withSingleButton( fragment,
								fragment.getString( R.string.popup_battle_closed_title ),
								fragment.getString( R.string.popup_battle_closed_message ),
								fragment.getString( R.string.button_okay ), true,
								new BattleGameFragment$onButtonHint$1( fragment, 1 ) ).show();
					}
					else
					{
						// Lazily creates the shared QuickMessage with a double-checked lock on its
						// class.
						if ( QuickMessage.theInstance == null )
						{
							synchronized ( QuickMessage.class )
							{
								if ( QuickMessage.theInstance == null )
									QuickMessage.theInstance = new QuickMessage();
							}
						}
						QuickMessage quickMessage = QuickMessage.theInstance;
						String message = fragment.getString( R.string.chat_battle_player_left,
								( (Player) fragment.getGameData().theOtherPlayer ).getDisplayName( fragment.getContext() ) );
						quickMessage.show( new QuickMessageData( QuickMessage$Category.INFO, message, 0L, null, 12 ), true );
					}
				}
			}
		}
	}

	/**
	 * The answer to "battle/reconnect" after the connection came back: a battle the server no
	 * longer runs is over for this player too.
	 */
	public void handleReconnect( Response response )
	{
		if ( !response.isSuccess() )
			kill();
	}

	/**
	 * Leaves the battle and removes its data.
	 */
	public void leave( ICallbackCall callback )
	{
		// Detached first so that responses and kills during leaving no longer reach the controller
		// or the UI.
		theListener = null;
		AppCommController.listener = null;

		// For a killed battle, sendRequest would only return the local response, so cleanup runs
		// directly.
		if ( !isKilled() )
		{
			sendRequest( "battle/leave", null, ( response ) -> {
                // Runs on any response, successful or not.
                removeData();
                callback.invoke();
            } );
		} else
		{
			removeData();
			callback.invoke();
		}

		// Set after the leave request is issued, since sendRequest refuses requests once the flag
		// is set; from here on, every request is answered locally.
		theIsLeavingFlag = true;
	}

	public void prepare( JSONObject arguments )
	{
		// Keeps the previous deadline when "until" is absent.
		thePrepareRoundTime = arguments.optLong( "until", thePrepareRoundTime );

		// Set this player's boosts
		JSONArray boostsJSON = arguments.optJSONArray( "boosts" );
		// The list is replaced only when the array is present; boosts whose type is 1 are dropped,
		// which includes ids whose low six bits match no listed type, since the constructor falls
		// back to 1.
		if ( boostsJSON != null )
		{
			theYourAvailableBoosts = new ArrayList();
			for (int i = 0; i < boostsJSON.length(); ++i) {
				BattleGameData$Boost boost = new BattleGameData$Boost(boostsJSON.optInt(i), false);
				if (boost.type != 1)
					theYourAvailableBoosts.add(boost);
			}
		}

		// State 3 from prepareForNextRound sets bit 0, and then the next round is prepared at
		// once; otherwise the state becomes 2 and the controller prepares the match.
		boolean firstRead = ( theGameState & 1 ) == 1;
		if ( firstRead )
			prepareForNextRound();
		else
		{
			setStateIfDifferent( 2 );
			if ( theListener != null )
				( (BattleGameController) ( theListener ) ).battleDataPrepareMatch();
		}
	}

	public void prepareForNextRound()
	{
		// Acts only when the state actually changes to 3, so a repeated call does nothing.
		if ( setStateIfDifferent( 3 ) )
		{
			theYourLockedWord = null;
			theOtherLockedWord = null;
			theYourSelectedBoost = null;
			theOtherSelectedBoost = null;
			// Both tables take theYourBoardLayout; the other player's table starts with empty tile
			// lists.
			theYourTable.update( theYourBoardLayout, new ArrayList(), theRackTiles, theWordOnTiles );
			theOtherTable.update( theYourBoardLayout, new ArrayList(), new ArrayList() );

			if ( theListener != null )
			{
				BattleGameController controller = (BattleGameController) theListener;
				// The controller's task is posted 1000 ms later when its game data is in round 0,
				// and 3000 ms later otherwise.
				controller.theHandler.postDelayed( new BattleGameControllerLambda0( controller, 1 ),
						( (BattleGameData) controller.theGameData ).theCurrentRound == 0 ? 1000L : 3000L );
			}
		}
	}

	public void removeData()
	{
		final ChatManager chatManager = ChatManager.getInstance();
		chatManager.removeChatContainer( theGameId );

		final BattleGameData battleGameData = (BattleGameData) GameDataManager.getInstance().theCurrentBattle;
		// Clears the current battle only when it is this game, so a newer battle is not dropped.
		if ( battleGameData != null && battleGameData.theGameId.equals( theGameId ) )
			GameDataManager.getInstance().theCurrentBattle = null;
	}

	public void sendEvent( HashMap event, String type )
	{
		// Builds {"e": {"t": type, "id": game id, "d": event, "o": opponent id}}; sendRequest then
		// adds "cid" and "id" beside "e".
		HashMap eventInfo = new HashMap();
		eventInfo.put( "t", type );
		eventInfo.put( "id", theGameId );
		eventInfo.put( "d", event );
		eventInfo.put( "o", theOtherPlayer.id );

		HashMap arguments = new HashMap();
		arguments.put( "e", eventInfo );
		sendRequest( "battle/event", arguments, null );
	}

	/**
	 * Sends a request for this battle, or queues it while requests are being held.
	 */
	public void sendRequest( String command, HashMap args, IRequestCallback callback )
	{
		// A battle that is leaving or killed sends nothing; a callback then receives a locally
		// built Response instead.
		if ( !theIsLeavingFlag && !isKilled() )
		{
			// Queued requests keep their arguments as given; "cid" and "id" are not added at queue
			// time.
			if ( theShouldHoldRequestsFlag )
				theQueuedRequests.add( new BattleGameData$PreprocessedRequest( command, args, callback ) );
			else
			{
				// A null argument map is replaced by a new one; a caller's map is modified in
				// place with "cid" and "id".
				if ( args == null )
					args = new HashMap();

				args.put( "cid", theClusterId );
				args.put( "id", theGameId );
				( (RemoteUser)( User.getInstance().theRemoteUser ) ).sendRequest( new Request( args, command ), callback );

				// Each request that is actually sent calls the controller's startPing.
				if( theListener != null )
					( (BattleGameController)theListener ).startPing();
			}
		}
		else if ( callback != null )
			callback.onResponse( new Response( ":(" ) );
	}

	public boolean setStateIfDifferent( int state )
	{
		boolean gameStateDifferent = false;

		// DISCONNECTED and FINISHED stick once set: with state 32, a call with 3 stores 35 and
		// returns true.
		if ( isKilled() )
			state |= STATE_DISCONNECTED;

		if ( isFinished() )
			state |= STATE_FINISHED;

		if ( state != theGameState )
		{
			gameStateDifferent = true;
			theGameState = state;
		}

		return gameStateDifferent;
	}

	/** The server cluster the battle runs on; its chat goes through the same cluster. */
	public String getClusterId()
	{
		return theClusterId;
	}
}
