/*
 * Supplies the seven-slot modifier rows that make up a game board: a plain fallback row, six fixed
 * rows, a lookup by id, a parser for a seven-number JSON array, and a mapping from game cycle to
 * layout id. The lookups return the static arrays themselves, so writing into a returned array
 * changes the shared table for every later caller.
 */
package nl.zalnovik.wordon.game;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.slot.Slot.Modifier;

import org.json.JSONArray;

public abstract class BoardLayouts
{

/**
 * Fallback row, returned for a negative id and for JSON of the wrong length; only its last slot
 * carries a modifier.
 */
public static final Modifier[] theSimpleLayout =
        {Modifier.Normal, Modifier.Normal, Modifier.Normal, Modifier.Normal, Modifier.Normal, Modifier.Normal, Modifier.TenExtraPoints};

/**
 * Six layouts of seven slots, each ending in TenExtraPoints; the list index, 0 to 5, is the board
 * id.
 */
public static final ArrayList theBoardLayouts = new ArrayList<Modifier[]>()
{
    {
        add(new Modifier[] {Modifier.DoubleValue, Modifier.Normal, Modifier.Normal, Modifier.SendAsWordOn, Modifier.Normal, Modifier.SendAsWordOn, Modifier.TenExtraPoints});
        add(new Modifier[] {Modifier.Normal, Modifier.Normal, Modifier.SendAsWordOn, Modifier.Normal, Modifier.SendAsWordOn, Modifier.TripleValue, Modifier.TenExtraPoints});
        add(new Modifier[] {Modifier.SendAsWordOn, Modifier.TripleValue, Modifier.SendAsWordOn, Modifier.Normal, Modifier.Normal, Modifier.Normal, Modifier.TenExtraPoints});
        add(new Modifier[] {Modifier.Normal, Modifier.SendAsWordOn, Modifier.Normal, Modifier.SendAsWordOn, Modifier.DoubleValue, Modifier.Normal, Modifier.TenExtraPoints});
        add(new Modifier[] {Modifier.Normal, Modifier.Normal, Modifier.DoubleValue, Modifier.SendAsWordOn, Modifier.SendAsWordOn, Modifier.Normal, Modifier.TenExtraPoints});
        add(new Modifier[] {Modifier.SendAsWordOn, Modifier.Normal, Modifier.Normal, Modifier.TripleValue, Modifier.Normal, Modifier.SendAsWordOn, Modifier.TenExtraPoints});

    }
};

public static Modifier[] getLayoutById(int id)
{
    if(id < 0)
    {
        return theSimpleLayout;
    }
    else
    {
        // Ids past the end clamp to the last layout, so id 9 gives index 5.
        return (Modifier[]) theBoardLayouts.get(Math.min(id, theBoardLayouts.size() - 1));
    }
}

public static Modifier[] createFromJson(JSONArray json)
{
    // Any length other than seven falls back to the simple row, so an empty array also gives
    // theSimpleLayout.
    if(json.length() == 7)
    {
        Modifier[] layout = new Modifier[json.length()];
        for(int i = 0; i < json.length(); i++)
        {
            // optInt yields 0 for an entry that is not a number. Only bit 0x80 is tested, so 130
            // becomes 99 while 256 passes through unchanged.
            int json_int = json.optInt(i);
            // values with the high bit set are mapped to the invalid modifier id
            if((json_int & 0x80) == 0x80)
            {
                json_int = 99;
            }
            layout[i] = Modifier.fromInt(json_int);
        }
        return layout;
    }
    else
    {
        return theSimpleLayout;
    }
}

/**
 * Cycles 0 and 1 give id 0, cycles 2 and 3 give 1, cycles 4 and 5 give 2, and cycle 12 wraps back
 * to 0; any cycle, even a negative one, yields an id from 0 to 5.
 */
public static int getBoardIdByCycle(int hostIsYou, int cycle)
{
    // skip cycle 0 and 1
    cycle = cycle < 2 ? 0 : cycle - 1;

    // return a board layout every 2 cycles.
    int id =  ((cycle + 1) / 2) % theBoardLayouts.size();

    // A nonzero hostIsYou mirrors the id across the list, so id 1 becomes 4.
    return hostIsYou != 0 ? (theBoardLayouts.size() - 1) - id : id;
}

}
