package nl.zalnovik.wordon.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.localserver.LocalTutorialGameServer;
import nl.zalnovik.wordon.game.slot.Slot.Modifier;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.net.commData.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game's jobs rest on: slot modifiers, blanks, word-ons, swaps, passes and the end of a game. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest
{
    private static final WordList.DictionaryId EN = WordList.DictionaryId.English;

    @Before
    public void setUp()
    {
        GameTestSupport.useShippedDictionary();
    }

    /** A tutorial game whose racks and word-ons are given (as a saved game would hold them); you move first, on the plain board. */
    private static LocalTutorialGameServer server(String yours, String others, String wordOns)
    {
        TutorialGameData data = new TutorialGameData("rules", EN, LetterReference.getInstance().getPile(EN));
        data.theSerializedYourLetters = yours;
        data.theSerializedOtherLetters = others;
        data.theSerializedWordOnLetters = wordOns;
        return new LocalTutorialGameServer(data);
    }

    @Test
    public void playedWordScoresItsLettersByTheBoardAndItsWordOns()
    {
        LocalTutorialGameServer server = server("C,R,E,E,S,T,O", "D,O,G,N,I,T,E", "!A,!T");
        assertTrue(server.getGameData().isMyTurn());
        server.playWord(new String[] { "C", "!A", "R", "E" }, null);
        // C3 A1 R1 E1 on plain slots, less the unused word-on T1
        assertEquals(5, server.getGameData().theYourScore);

        LocalTutorialGameServer doubled = server("C,R,E,E,S,T,O", "D,O,G,N,I,T,E", "!A,!T");
        doubled.playWord(new String[] { "!A", "C", "!T" }, null);
        // every word-on used: the word counts double
        assertEquals(10, doubled.getGameData().theYourScore);
    }

    @Test
    public void slotModifiersChangeALettersPoints()
    {
        assertEquals(8, Tile.calculatePointsWithSlotModifier(4, Modifier.DoubleValue));
        assertEquals(12, Tile.calculatePointsWithSlotModifier(4, Modifier.TripleValue));
        assertEquals(4, Tile.calculatePointsWithSlotModifier(4, Modifier.SendAsWordOn));
        assertEquals(14, Tile.calculatePointsWithSlotModifier(4, Modifier.TenExtraPoints));
        assertEquals(34, Tile.calculatePointsWithSlotModifier(4, Modifier.ThirtyExtraPoints));
        assertEquals(0, Tile.calculatePointsWithSlotModifier(4, Modifier.Lock));
        // a send-as-word-on slot hands its letter to the opponent as a word-on
        LocalTutorialGameServer server = server("C,R,E,E,S,T,O", "D,O,G,N,I,T,E", "!A,!T");
        server.theYourBoardId = 0;   // D, N, N, S, N, S, +10
        server.playWord(new String[] { "!A", "C", "!T", "S" }, null);
        assertEquals((1 * 2 + 3 + 1 + 1) * 2, server.getGameData().theYourScore);
        assertEquals("[!S]", server.theWordOns.toString());
    }

    @Test
    public void blanksCountNothingWhateverLetterTheyStandFor()
    {
        Symbol blank = new Symbol("#", EN);
        assertTrue(blank.theIsBlankFlag);
        assertEquals(0, blank.thePoints);
        Tile tile = new Tile(1, blank);
        tile.setBlankLetter("q");
        assertEquals("#Q", tile.theSymbol.theSymbol);
        assertEquals("Q", tile.theSymbol.theDictionarySymbol);
        assertEquals(0, tile.theSymbol.thePoints);
        Symbol wordOnBlank = new Symbol("^", EN);
        assertTrue(wordOnBlank.theIsWordOnFlag && wordOnBlank.theIsBlankFlag);

        LocalTutorialGameServer server = server("#,A,T,E,E,S,O", "D,O,G,N,I,T,E", "^,!T");
        server.playWord(new String[] { "#C", "A", "!T" }, null);
        // the rack blank as C and the word-on blank left unused: A1 + T1, less nothing for the blank word-on
        assertEquals(2, server.getGameData().theYourScore);
    }

    @Test
    public void swapsAndPassesKeepTheBagWhole()
    {
        LocalTutorialGameServer server = server("C,R,E,E,S,T,O", "D,O,G,N,I,T,E", "!A,!T");
        LocalGameData data = server.getGameData();
        int pile = data.thePile.size();
        Response[] answer = new Response[1];
        server.swapLetters(response -> answer[0] = response);
        assertTrue(answer[0].isSuccess());
        assertEquals(7, server.theYourLetters.size());
        assertEquals(pile, data.thePile.size());
        assertTrue(data.isMyTurn());

        server.discardLetters(response -> answer[0] = response);
        assertTrue(answer[0].isSuccess());
        // the unused word-ons cost their points; two rack letters become the opponent's word-ons
        assertEquals(-2, data.theYourScore);
        assertEquals(2, server.theWordOns.size());
        for (Object wordOn : server.theWordOns) assertTrue(((String) wordOn).startsWith("!") || wordOn.equals("^"));
        assertEquals(7, server.theYourLetters.size());
        assertEquals(pile - 2, data.thePile.size());
        assertFalse(data.isMyTurn());

        server.swapLetters(response -> answer[0] = response);
        assertFalse("only on your turn", answer[0].isSuccess());
    }

    @Test
    public void unknownWordIsRefusedAndTheTurnStays()
    {
        TutorialGameData data = new TutorialGameData("rules", EN, LetterReference.getInstance().getPile(EN));
        TutorialGameController controller = new TutorialGameController(new LocalTutorialGameServer(data));
        GameTestSupport.placeWord(controller.theYourPlayerBoard, "M,E,W,O,L");
        assertFalse(controller.theWordalyzer.theDoesWordExist);

        Response[] answer = new Response[1];
        controller.playWord(response -> answer[0] = response);
        assertFalse(answer[0].isSuccess());
        assertEquals(6, answer[0].theErrorCode);
        assertEquals("MEWOL", answer[0].theData.optString("word"));
        assertEquals(1, data.theCycle);
        assertTrue(data.isMyTurn());
    }

    @Test
    public void twoPassesEndTheGameAndRacksCountAgainst()
    {
        LocalTutorialGameServer server = server("C,R,E,E,S,T,O", "D,O,G,N,I,T,E", "!A,!T");
        LocalGameData data = server.getGameData();
        data.thePile.clear();                     // an empty bag: a discard is a pass
        server.discardLetters(null);
        assertFalse(data.isFinished());
        server.discardLetters(null);
        assertTrue(data.isFinished());
        // -2 for the discarded word-ons A and T, less the rack C,R,E,E,S,T,O (3+1+1+1+1+1+1)
        assertEquals(-2 - 9, data.theYourScore);
        assertEquals(-(2 + 1 + 2 + 1 + 1 + 1 + 1), data.theOtherScore);

        Response[] answer = new Response[1];
        server.playWord(new String[] { "C", "O", "S", "T" }, response -> answer[0] = response);
        assertFalse(answer[0].isSuccess());
    }
}
