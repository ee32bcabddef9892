/*
 * Local game server that charges virtual currency before running extra actions. Each paid action
 * sends a spend request through the remote user and, on success, calls the base implementation
 * directly, so the charge is not repeated; a failed spend goes back to the caller instead. Game
 * data is saved through GameDataManager after every update.
 */
package nl.zalnovik.wordon.game.localserver;

import nl.zalnovik.wordon.game.GameDataManager;

import java.util.List;
import java.util.HashMap;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.game.LocalGameData;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;

import org.json.JSONObject;

public abstract class LocalExtendedGameServer extends LocalGameServer {
	protected LocalExtendedGameServer() {
		// Game data, bot and all three letter lists start as null here.
		super(null, null, null, null, null);
	}

	protected LocalExtendedGameServer(LocalGameData aGameData, Bot aBot, List aYourLetters, List aOtherLetters, List aWordOnLetters) {
		super(aGameData, aBot, aYourLetters, aOtherLetters, aWordOnLetters);
	}

	@Override
	public final void updateGameData(JSONObject aJson) {
		super.updateGameData(aJson);

		GameDataManager.getInstance().save();
	}

	@Override
	public final void activateWordalyzer(IRequestCallback aDelegate) {
		// Spend currency
		if (!theGameData.hasActiveWordalyzer()) {
			// Charged only when no wordalyzer is active yet; otherwise the base runs with no
			// charge.
			spendVirtualCurrency(AppParams.getInstance().get(0, "wordalyzer_tnmt_currency"), AppParams.getInstance().get(0, "wordalyzer_tnmt_cost"), response -> {
				if (response.isSuccess()) {
					LocalExtendedGameServer.super.activateWordalyzer(aDelegate);
				} else {
					aDelegate.onResponse(response);
				}
			});
		} else {
			super.activateWordalyzer(aDelegate);
		}
	}

	@Override
	public final void peek(IRequestCallback aDelegate) {
		// Spend currency
		spendVirtualCurrency(AppParams.getInstance().get(0, "peek_currency"), AppParams.getInstance().get(0, "peek_cost"), response -> {
			// Unlike the other actions, peek is charged on every call.
			if (response.isSuccess()) {
				LocalExtendedGameServer.super.peek(aDelegate);
			} else {
				aDelegate.onResponse(response);
			}
		});
	}

	@Override
	public final void swapLetters(IRequestCallback aDelegate) {
		// Spend currency
		if (theGameData != null && !theGameData.isFinished() && theYourTurnFlag && theGameData.thePile.size() >= 7) {
			// Payment is asked only while the game is unfinished, it is your turn and the pile
			// holds at least 7 letters; otherwise the base handles the call with no charge.
			spendVirtualCurrency(AppParams.getInstance().get(0, "swapall_currency"), AppParams.getInstance().get(0, "swapall_cost"), response -> {
				if (response.isSuccess()) {
					LocalExtendedGameServer.super.swapLetters(aDelegate);
				} else {
					aDelegate.onResponse(response);
				}
			});
		} else {
			super.swapLetters(aDelegate);
		}
	}

	// Swaps the letters once the payment has succeeded, otherwise passes the failed response on
	public static void onSwapLettersPaid(LocalExtendedGameServer aServer, IRequestCallback aDelegate, Response aResponse) {
		if (aResponse.isSuccess()) {
			aServer.swapLettersWithoutPayment(aDelegate);
		} else {
			aDelegate.onResponse(aResponse);
		}
	}

	/**
	 * Reaches the base swap without going through the charging override, for use once payment has
	 * succeeded.
	 */
	private void swapLettersWithoutPayment(IRequestCallback aDelegate) {
		super.swapLetters(aDelegate);
	}

	/**
	 * Sends the currency id as c and the amount as n to game/spendVirtualCurrency; theRemoteUser
	 * must be a RemoteUser or the cast fails.
	 */
	public static void spendVirtualCurrency(int aCurrency, int aAmount, IRequestCallback aDelegate) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("c", aCurrency);
		params.put("n", aAmount);
		RemoteUser remoteUser = ((RemoteUser) User.getInstance().theRemoteUser);
		remoteUser.sendRequest(new Request(params, "game/spendVirtualCurrency"), response -> {
			aDelegate.onResponse(response);
		});
	}
}
