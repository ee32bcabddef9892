package nl.zalnovik.wordon.user.controllers;

import java.util.ArrayList;
import java.util.Timer;

import nl.zalnovik.wordon.game.BattleGameController;
import nl.zalnovik.wordon.game.BattleGameControllerLambda0;
import nl.zalnovik.wordon.game.BattleGameData;
import nl.zalnovik.wordon.game.BattleGameData$Boost;
import nl.zalnovik.wordon.game.BattleGameData$PreprocessedRequest;
import nl.zalnovik.wordon.game.BattleGameData$RoundResult;
import nl.zalnovik.wordon.game.BattleGameTimerTask;
import nl.zalnovik.wordon.game.BoardLayouts;
import nl.zalnovik.wordon.game.GameDataManager;
import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.net.commData.ServerPush;
import nl.zalnovik.wordon.overlays.popups.BattleBasePopup$BattleBasePopupView;
import nl.zalnovik.wordon.ui.battle.BattleGameFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The battle pushes' listener (AppCommController.listener). A battle popup sets it while it waits for
 * its battle: the match makes the battle (GameDataManager's current one) and starts it from the popup;
 * the pushes after it feed the battle's rounds, which its controller and screen show.
 */
public final class BattleListener implements BattleCommController.IBattleCommController
{
    /** The popup waiting for the battle; null once the battle runs. */
    public BattleBasePopup$BattleBasePopupView theWaitingPopup;

    public BattleListener(BattleBasePopup$BattleBasePopupView popup)
    {
        theWaitingPopup = popup;
    }

    private static BattleGameData battle()
    {
        return (BattleGameData) GameDataManager.getInstance().theCurrentBattle;
    }

    /** The running battle's controller, once its screen shows it. */
    private static BattleGameController controller(BattleGameData battle)
    {
        return battle != null ? (BattleGameController) battle.theListener : null;
    }

    private static void updateScreen(BattleGameData battle)
    {
        BattleGameController controller = controller(battle);
        if (controller != null) ((BattleGameFragment) controller.theListener).updateUI();
    }

    /** A word as its letters ("A,B,!C" or an array of them). */
    private static String[] letters(Object word)
    {
        if (word instanceof JSONArray) return BattleGameData.parseWordToLetters((JSONArray) word);
        return word == null || word.toString().isEmpty() ? new String[0] : word.toString().split(",");
    }

    @Override
    public void onMatch(ServerPush push)
    {
        GameDataManager.getInstance().theCurrentBattle = new BattleGameData(push);
        BattleBasePopup$BattleBasePopupView popup = theWaitingPopup;
        theWaitingPopup = null;
        if (popup != null) popup.battleWillStart();
    }

    /** The battle is on: each round is prepared from now on. */
    @Override
    public void onGame(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        battle.theRoundTime = push.theArguments.optLong("rt", battle.theRoundTime);
        battle.setStateIfDifferent(battle.theGameState | 1);
    }

    /** The next round's table (board layout, rack and word-ons) and the boosts to pick from. */
    @Override
    public void onBoostSelect(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        JSONObject args = push.theArguments;
        if (args.has("l"))
        {
            battle.theYourBoardLayout = BoardLayouts.getLayoutById(args.optInt("b"));
            battle.theRackTiles = battle.arrayToTiles(letters(args.opt("l")));
            battle.theWordOnTiles = battle.arrayToTiles(letters(args.opt("w")));
        }
        battle.prepare(args);
    }

    /** The round starts at its time, with the boosts both players picked. */
    @Override
    public void onStartRound(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        JSONObject args = push.theArguments;
        battle.theCurrentRound = args.optInt("r", battle.theCurrentRound + 1);
        battle.theRoundStartTime = args.optLong("st");
        JSONArray boosts = args.optJSONArray("b");
        if (boosts != null)
        {
            battle.theYourSelectedBoost = new BattleGameData$Boost(boosts.optInt(0), true);
            battle.theOtherSelectedBoost = new BattleGameData$Boost(boosts.optInt(1), true);
        }
        battle.setStateIfDifferent(BattleGameData.STATE_ROUND_START | 1);
        BattleGameController controller = controller(battle);
        if (controller != null)
        {
            // The last round's tiles leave the boards: the round's table is laid when it starts.
            BattleGameFragment screen = (BattleGameFragment) controller.theListener;
            controller.theYourPlayerBoard.disposeAllTiles();
            controller.theOtherPlayerBoard.disposeAllTiles();
            screen.theYourPlayerBoardView.removeAllTileViews();
            screen.theOtherPlayerBoardView.removeAllTileViews();
            controller.stopGameTimer();
            controller.theGameTimer = new Timer();
            controller.theGameTimer.schedule(new BattleGameTimerTask(controller, 2), battle.getRoundStartTimeLeft());
        }
    }

    /** The other player locked a word. */
    @Override
    public void onLockWord(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        battle.theOtherLockedWord = letters(push.theArguments.opt("w"));
        updateScreen(battle);
    }

    /** Both words are in: each player's result of the round and the scores. */
    @Override
    public void onEndRound(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        JSONObject args = push.theArguments;
        battle.theYourRoundResults.add(new BattleGameData$RoundResult(args.optJSONObject("you")));
        battle.theOtherRoundResults.add(new BattleGameData$RoundResult(args.optJSONObject("other")));
        JSONArray scores = args.optJSONArray("sc");
        if (scores != null)
        {
            battle.theYourScore = scores.optInt(0);
            battle.theOtherScore = scores.optInt(1);
        }
        battle.setStateIfDifferent(BattleGameData.STATE_ROUND_END | 1);
        BattleGameController controller = controller(battle);
        if (controller != null)
        {
            controller.stopGameTimer();
            ((BattleGameFragment) controller.theListener).theTimer.stopTimer();
        }
        updateScreen(battle);
    }

    /** The match is over: its winner, the scores and the rewards; the screen ends it. */
    @Override
    public void onEnd(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        JSONObject args = push.theArguments;
        battle.theWinnerId = args.optString("w", null);
        JSONArray scores = args.optJSONArray("sc");
        if (scores != null)
        {
            battle.theYourScore = scores.optInt(0);
            battle.theOtherScore = scores.optInt(1);
        }
        battle.theRewardData = args.optJSONObject("rw");
        battle.setStateIfDifferent(battle.theGameState | BattleGameData.STATE_FINISHED);
        BattleGameController controller = controller(battle);
        if (controller != null) controller.theHandler.post(new BattleGameControllerLambda0(controller, 0));
    }

    /** The battle is closed: a waiting popup gives up, a running battle ends. */
    @Override
    public void onKill(ServerPush push)
    {
        BattleBasePopup$BattleBasePopupView popup = theWaitingPopup;
        BattleGameData battle = battle();
        if (popup != null) popup.battleIsKilled();
        else if (battle != null) battle.kill();
    }

    /** The other player's table as it lays its word: tiles added or taken away by slot, or cleared. */
    @Override
    public void onEvent(ServerPush push)
    {
        BattleGameData battle = battle();
        JSONObject event = push.theArguments.optJSONObject("e");
        if (battle == null || event == null) return;
        ArrayList tiles = (ArrayList) battle.theOtherTable.mViewPager;
        JSONObject data = event.optJSONObject("d");
        if ("clear".equals(event.optString("t"))) tiles.clear();
        else if ("tile".equals(event.optString("t")) && data != null)
        {
            int slot = Math.max(0, Math.min(data.optInt("s"), tiles.size()));
            if ("add".equals(data.optString("a"))) tiles.add(slot, new Tile(battle.theTileIndex++, new Symbol(data.optString("l"), battle.theDictionaryId)));
            else if (slot < tiles.size()) tiles.remove(slot);
        }
    }

    /** The battle moves to another server: its requests wait until it has moved. */
    @Override
    public void onTransfer(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle != null) battle.theShouldHoldRequestsFlag = true;
    }

    /** The battle has moved (to the cluster given): the held requests go out. */
    @Override
    public void onTransfered(ServerPush push)
    {
        BattleGameData battle = battle();
        if (battle == null) return;
        battle.theClusterId = push.theArguments.optString("cid", battle.theClusterId);
        battle.theShouldHoldRequestsFlag = false;
        ArrayList held = new ArrayList(battle.theQueuedRequests);
        battle.theQueuedRequests.clear();
        for (Object request : held)
        {
            BattleGameData$PreprocessedRequest preprocessed = (BattleGameData$PreprocessedRequest) request;
            battle.sendRequest(preprocessed.command, preprocessed.arguments, preprocessed.callback);
        }
    }
}
