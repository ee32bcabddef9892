/*
 * Drives whole games through the controllers and local servers under Robolectric, with no network.
 * The tutorial is played to its end using the solver's best word each turn. A challenge turn is
 * handed to the bot and back. The solver and the wordalyzer are checked against the shipped
 * English dictionary, which setUp loads before every test. After each move, GameTestSupport.settle
 * lets the solver's thread and the main looper run, because solver results and the bot's reply
 * arrive asynchronously.
 */
package nl.zalnovik.wordon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import nl.zalnovik.wordon.game.localserver.LocalChallengeGameServer;
import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's jobs, played on the device without a server. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest
{
    @Before
    public void setUp()
    {
        // The solver and wordalyzer look words up in WordList.theInstance, so its lookup list must
        // be filled before any game data or controller is built.
        GameTestSupport.useShippedDictionary();
    }

    @Test
    public void tutorialIsPlayedToItsEnd() throws Exception
    {
        TutorialGameData data = new TutorialGameData("tutorial", WordList.DictionaryId.English, LetterReference.getInstance().getPile(WordList.DictionaryId.English));
        LocalTutorialGameServer server = new LocalTutorialGameServer(data);
        TutorialGameController controller = new TutorialGameController(server);
        // The tutorial deals a fixed opening rack, so the first turn is the same on every run.
        assertEquals("W,E,L,C,O,M,E", data.theSerializedYourLetters);

        // A one-element array lets the lambda callbacks store the response; the assertion reads it
        // right after each call, so the callback must have run by then.
        Response[] answer = new Response[1];
        // The 60-turn cap ends the loop if the game never finishes; the assertions after it then
        // fail instead of the test hanging.
        for (int turn = 0; !data.isFinished() && turn < 60; turn++)
        {
            GameTestSupport.settle(100);
            if (data.isMyTurn())
            {
                // An empty formatted word means the solver found nothing playable, so the turn is
                // spent on a discard instead.
                String best = controller.theSolver.getBestWord().theFormattedWord;
                if (best.isEmpty()) server.discardLetters(response -> answer[0] = response);
                else
                {
                    GameTestSupport.placeWord(controller.theYourPlayerBoard, best);
                    controller.playWord(response -> answer[0] = response);
                }
                assertTrue(answer[0].isSuccess());
            }
            server.boardAnimationDidFinish();   // the bot moves once the board has shown the turn
            // Settle idles the looper in four rounds, so 5000 here moves the clock 4 × 5000 ms =
            // 20 s; this lets delayed work run before the next turn is checked.
            GameTestSupport.settle(5000);
        }
        assertTrue(data.isFinished());
        assertEquals(LocalTutorialGameServer.FINISH_CYCLE, data.theCycle);
        // The opponent's score only has to be non-zero, because unused word-ons and leftover racks
        // can push a score below zero.
        assertTrue(data.theYourScore > 0 && data.theOtherScore != 0);
    }

    @Test
    public void challengeTurnAgainstTheBot() throws Exception
    {
        // The challenge starts from a minimal overview JSON that holds just an id and the
        // dictionary code.
        ChallengeGameData data = new ChallengeGameData(new ChallengeOverviewItemData(new JSONObject("{\"id\":\"c1\",\"d\":\"en\"}")), LetterReference.getInstance().getPile(WordList.DictionaryId.English), 3);
        LocalChallengeGameServer server = new LocalChallengeGameServer(data, new ChallengeOpponent(0, 2, 0));
        ChallengeGameController controller = new ChallengeGameController(server);
        assertTrue(data.isMyTurn());
        GameTestSupport.settle(100);

        // The turn leaves the player as soon as the discard is taken, before
        // boardAnimationDidFinish is called.
        server.discardLetters(response -> assertTrue(response.isSuccess()));
        assertFalse(data.isMyTurn());
        server.boardAnimationDidFinish();
        GameTestSupport.settle(5000);

        assertTrue(data.isMyTurn());
        assertEquals(3, data.theCycle);
        // This fails only if the bot left both an empty last word and a zero score, so either a
        // played word or a scored pass counts as the bot having moved.
        assertFalse(data.theLastWordRawString.isEmpty() && data.theOtherScore == 0);
    }

    @Test
    public void solverFindsTheBestWordOfTheDictionary() throws Exception
    {
        Solver solver = new Solver();
        ArrayList<Symbol> rack = new ArrayList<>();
        for (String letter : new String[] { "C", "A", "T", "R", "E", "Q" }) rack.add(new Symbol(letter, WordList.DictionaryId.English));
        // settle(0) waits on the solver's thread and idles the looper without moving its clock.
        solver.solveSymbols(WordList.DictionaryId.English, new ArrayList<Symbol>(), rack, BoardLayouts.theSimpleLayout, true);
        GameTestSupport.settle(0);

        assertTrue(solver.hasResult());
        // a five-letter anagram of CRATE (3+1+1+1+1 points), doubled for using every word-on (there are none)
        WordScore best = solver.getBestWord();
        // Formatted words join symbols with commas; sorting the bare letters accepts any
        // arrangement, e.g. "T,R,A,C,E" becomes ACERT.
        char[] letters = best.theFormattedWord.replace(",", "").toCharArray();
        Arrays.sort(letters);
        assertEquals("ACERT", new String(letters));
        assertEquals(14, best.theScore);
        // The word is the assertion message, so a failure names the solved word that is missing
        // from the lookup list.
        for (String word : GameTestSupport.words(solver))
            assertTrue(word, WordList.theInstance.theLookupList.contains(word.replace(",", "")));
    }

    @Test
    public void wordalyzerJudgesTheTable()
    {
        TutorialGameData data = new TutorialGameData("tutorial", WordList.DictionaryId.English, LetterReference.getInstance().getPile(WordList.DictionaryId.English));
        TutorialGameController controller = new TutorialGameController(new LocalTutorialGameServer(data));

        // Placing tiles on the table updates the wordalyzer directly: its fields are read here
        // with no play or settle call.
        GameTestSupport.placeWord(controller.theYourPlayerBoard, "C,O,M,E");
        assertTrue(controller.theWordalyzer.theDoesWordExist);
        assertEquals("COME", controller.theWordalyzer.thePlainWord);
        // each tile counts by its slot, and the two word-ons left beside the word cost their points
        int expected = 0;
        for (int i = 0; i < 4; i++)
            expected += Tile.calculatePointsWithSlotModifier(
                    LetterReference.getInstance().getValue("COME".substring(i, i + 1), WordList.DictionaryId.English),
                    controller.theYourPlayerBoard.theTableSlots.theSlots[i].theModifier);
        for (Object wordOn : (ArrayList) data.theYourTable.mScrollEventAdapter) expected -= ((Tile) wordOn).theSymbol.thePoints;
        assertEquals(expected, controller.theWordalyzer.theWordValue);
        // Word-ons are left unused here, so the word value is not doubled.
        assertFalse(controller.theWordalyzer.theDoubleValueFlag);
    }
}
