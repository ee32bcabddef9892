package nl.zalnovik.wordon.game;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.util.Pools;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTracker;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.interfaces.IHintManager;
import nl.zalnovik.wordon.game.tile.Tile;
import nl.zalnovik.wordon.game.tile.TileView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages hints for the players.
 */
public final class HintManager implements ActionMode.Callback, Factory {

    /**
     * Shared only through getInstance, and it is created at most once.
     */
    public static HintManager sInstance;

    /**
     * These four fields hold different types depending on the constructor used. Each method casts
     * them to what its own constructor put there, so calling a method on an instance built by
     * another constructor throws ClassCastException.
     */
    public Object theListener;
    public Object theTiles;
    public Object theTilesLeft;
    public Object theBestWordAsString;

    public HintManager(Uri aUrl) {
        String theResumeUrl = aUrl.getQueryParameter("id");

        // substring(1) removes the leading "/" of the path.
        this.theBestWordAsString = aUrl.getPath().substring(1);

        this.theListener = aUrl.getQueryParameter("senderId");
        // The "senderId" value is used when "id" is absent.
        this.theTiles = theResumeUrl != null ? theResumeUrl : (String) this.theListener;

        String theEncodedName = aUrl.getQueryParameter("name");
        try {
            // UTF-8 is always supported by Java, so the catch is not expected to run.
            theEncodedName = URLDecoder.decode(theEncodedName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        this.theTilesLeft = theEncodedName;
    }

    // Selects which set of containers to create.
    public HintManager(int aVariant) {
        // Variants 4, 5 and 6 build general-purpose containers. Any other value, such as the 0
        // from GameData, builds empty hint lists.
        switch (aVariant) {
            case 4:
                theListener = new Pools.SimplePool(10, 0);
                theTilesLeft = new SimpleArrayMap();
                theTiles = new ArrayList();
                theBestWordAsString = new HashSet();
                break;
            case 5:
                theListener = new ArrayMap();
                theTiles = new SparseArray();
                theTilesLeft = new LongSparseArray();
                theBestWordAsString = new ArrayMap();
                break;
            case 6:
                theListener = null;
                theTiles = new ArrayList();
                theTilesLeft = null;
                theBestWordAsString = "";
                break;
            default:
                this.theBestWordAsString = "";

                theTiles = new ArrayList<Tile>();
                theTilesLeft = new ArrayList<Tile>();
                break;
        }
    }

    /**
     * Reads back the "t", "tl" and "bw" keys written by serialize. On failure the tiles read so
     * far are kept, and the best word stays "" if "bw" was not reached.
     */
    public HintManager(JSONObject aJsonObject) {
        this.theBestWordAsString = "";
        theTiles = new ArrayList<Tile>();
        theTilesLeft = new ArrayList<Tile>();

        try {
            JSONArray someJsonTiles = aJsonObject.getJSONArray("t");
            for (int i = 0; i < someJsonTiles.length(); i++) {
                ((ArrayList)theTiles).add(Tile.unserialize(someJsonTiles.getString(i)));
            }
            JSONArray someJsonLockedTiles = aJsonObject.getJSONArray("tl");
            for (int i = 0; i < someJsonLockedTiles.length(); i++) {
                ((ArrayList)theTilesLeft).add(Tile.unserialize(someJsonLockedTiles.getString(i)));
            }
            this.theBestWordAsString = aJsonObject.getString("bw");
        }
        catch (JSONException anException) {
            anException.printStackTrace();
        }
    }

    public HintManager(Object aListener, Object someTiles, Object someTilesLeft, Object aBestWordAsString) {
        theListener = aListener;
        theTiles = someTiles;
        theTilesLeft = someTilesLeft;
        theBestWordAsString = aBestWordAsString;
    }

    /** Retrieves the globally shared instance of this class. */
    public static synchronized HintManager getInstance(
            Context context, TaskExecutor taskExecutor) {
        // The context and executor are used only on the first call. Later arguments are ignored.
        if (sInstance == null) {
            sInstance = new HintManager(context, taskExecutor);
        }
        return sInstance;
    }

    /**
     * Creates the battery, network and storage trackers on the application context.
     *
     * @param context The {@link Context} whose application context is used
     * @param taskExecutor The executor handed to the trackers
     */
    public HintManager(Context context, TaskExecutor taskExecutor) {
        // Uses the application context so the shared instance does not keep a shorter-lived
        // context alive.
        Context applicationContext = context.getApplicationContext();

        // Construct the trackers.
        theListener = new BatteryChargingTracker(applicationContext, taskExecutor);
        theTiles = new BatteryNotLowTracker(applicationContext, taskExecutor);
        theTilesLeft = new NetworkStateTracker(applicationContext, taskExecutor);
        theBestWordAsString = new StorageNotLowTracker(applicationContext, taskExecutor);
    }

    @Override
    public final Object get() {
        // All four fields must be Providers in this order: executor, event store, work scheduler
        // and guard. Each call builds a new WorkInitializer.
        Executor executor = ((Provider<Executor>) theListener).get();
        EventStore eventStore = ((Provider<EventStore>) theTiles).get();
        WorkScheduler workScheduler = ((Provider<WorkScheduler>) theTilesLeft).get();
        SynchronizationGuard guard = ((Provider<SynchronizationGuard>) theBestWordAsString).get();

        return new WorkInitializer(executor, eventStore, workScheduler, guard);
    }

    /**
     * Wraps a framework ActionMode.Callback. The context goes into theTilesLeft, action mode
     * wrappers are cached in theTiles and menu wrappers in theBestWordAsString.
     */
    public HintManager(Context containerContext, android.view.ActionMode.Callback wrappedCallback) {
        theTilesLeft = containerContext;
        theListener = wrappedCallback;
        theTiles = new ArrayList<SupportActionModeWrapper>();
        theBestWordAsString = new SimpleArrayMap<Menu, Menu>();
    }


    @Override
    public final boolean onCreateActionMode(ActionMode mode, MenuBuilder menu) {
        return ((android.view.ActionMode.Callback) theListener)
                .onCreateActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode mode, MenuBuilder menu) {
        return ((android.view.ActionMode.Callback) theListener)
                .onPrepareActionMode(getActionModeWrapper(mode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return ((android.view.ActionMode.Callback) theListener).onActionItemClicked(getActionModeWrapper(mode),
                new MenuItemWrapperICS((Context) theTilesLeft, (SupportMenuItem) item));
    }

    @Override
    public final void onDestroyActionMode(ActionMode mode) {
        ((android.view.ActionMode.Callback) theListener).onDestroyActionMode(getActionModeWrapper(mode));
    }

    public final SupportActionModeWrapper getActionModeWrapper(ActionMode mode) {
        ArrayList<SupportActionModeWrapper> wrappers = (ArrayList<SupportActionModeWrapper>) theTiles;
        // The same mode gets back the same wrapper object, because the search compares by
        // identity. Wrappers are never removed, so the list grows with each distinct mode.
        for (int i = 0, count = wrappers.size(); i < count; i++) {
            SupportActionModeWrapper wrapper = wrappers.get(i);
            if (wrapper != null && wrapper.mWrappedObject == mode) {
                return wrapper;
            }
        }
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper((Context) theTilesLeft, mode);
        wrappers.add(wrapper);
        return wrapper;
    }

    public final Menu getMenuWrapper(MenuBuilder menu) {
        SimpleArrayMap<Menu, Menu> menus = (SimpleArrayMap<Menu, Menu>) theBestWordAsString;
        // One wrapper per menu, created on first use and reused after that.
        Menu wrapper = menus.getOrDefault(menu, null);
        if (wrapper == null) {
            wrapper = new MenuWrapperICS((Context) theTilesLeft, menu);
            menus.put(menu, wrapper);
        }
        return wrapper;
    }

    /**
     * Only valid while theTilesLeft holds the hint tile list.
     */
    public final boolean hasHintAvailable() { return ((ArrayList<Tile>)theTilesLeft).size() > 0; }

    /** Gets a random tile from the tileset. */
    public final Tile hintRandomTile() {
        Tile theTile = null;
        if (hasHintAvailable()) {
            int tileCount = ((ArrayList<Tile>) theTilesLeft).size();
            if (tileCount > 0) {
                // Shuffling and then taking the last element picks a random tile. Removing from
                // the end avoids shifting the list.
                Collections.shuffle(((ArrayList<Tile>) theTilesLeft));
                theTile = ((ArrayList<Tile>) theTilesLeft).remove(tileCount - 1);
                if (theTile != null) {
                    ((ArrayList<Tile>) theTiles).add(theTile);
                }
            }

            IHintManager theHintManager = (IHintManager)theListener;
            if (theHintManager != null) {
                // The listener must be a YourPlayerBoardView. moveTilesToHints runs even when no
                // tile was picked.
                YourPlayerBoardView theBoardView = (YourPlayerBoardView) theHintManager;
                if (theTile != null)
                    theBoardView.showHint(theTile);

                theBoardView.moveTilesToHints();
            }
        }
        return theTile;
    }

    /** Prepares the hint manager for the next word. */
    public final void resetHints(WordScore aWordScore) {

        // Old hint views are removed from the board before the lists are replaced.
        IHintManager theHintManager = (IHintManager)theListener;
        if (theHintManager != null) {
            YourPlayerBoardView theBoardView = (YourPlayerBoardView) theHintManager;
            for (TileView aHintView : (ArrayList<TileView>) theBoardView.theHintViews) {
                theBoardView.theContainer.removeView(aHintView);
            }
            theBoardView.theHintViews.clear();
        }

        WordScore theWordScore = aWordScore;
        if (theWordScore == null) {
            // A null score counts as an empty word, which leaves no hints.
            theWordScore = new WordScore(0, "", WordList.DictionaryId.English);
        }

        theTiles = new ArrayList<Tile>();
        theTilesLeft = new ArrayList<Tile>();
        theBestWordAsString = theWordScore.theFormattedWord;

        int tileCount = 0;
        ArrayList<Symbol> theBestWord = new ArrayList<Symbol>();
        if (theWordScore.theFormattedWord.length() != 0) {
            // Without the -1 limit, trailing empty parts are dropped, unlike
            // formattedStringToSymbols. "A,B," gives two symbols.
            String[] symbols = theWordScore.theFormattedWord.split(",");
            for (String aSymbol : symbols) {
                Symbol theTile = new Symbol(aSymbol, theWordScore.theDictionaryId);
                theBestWord.add(theTile);
            }
        }

        // Indexes start at 0 in word order, so "C,A,T" gives tiles 0, 1 and 2.
        for (int i = 0; i < theBestWord.size(); i++) {
            ((ArrayList<Tile>) theTilesLeft).add(new Tile(tileCount, theBestWord.get(i)));
            tileCount++;
        }
    }


    /**
     * Returns null if building the JSON fails.
     */
    public final String serialize() {
        JSONObject theHintJson = null;
        String hintString = null;
        try {
            theHintJson = new JSONObject();

            JSONArray theJsonTiles = new JSONArray();
            for (Tile tile : ((ArrayList<Tile>) theTiles)) {
                theJsonTiles.put(tile.serialize());
            }

            JSONArray theJsonLockedTiles = new JSONArray();
            for (Tile tile : ((ArrayList<Tile>) theTilesLeft)) {
                theJsonLockedTiles.put(tile.serialize());
            }

            theHintJson.put("t", theJsonTiles);
            theHintJson.put("tl", theJsonLockedTiles);
            theHintJson.put("bw", (String) theBestWordAsString);

            hintString = theHintJson.toString();
        }
        catch (JSONException anException) {
            anException.printStackTrace();
        }

        return hintString;
    }

    /**
     * Depth-first topological sort over the map in theTilesLeft, from key to children. Children
     * are output before their parent. nodesInCycle holds the current path, and returning to a node
     * on it means a cycle. Nodes already in output are skipped, so each appears once. For a→[b]
     * and b→[c] the output is [c, b, a].
     */
    public final void dfs(Object key, ArrayList output, HashSet nodesInCycle) {
        if (output.contains(key)) {
            return;
        }

        if (nodesInCycle.contains(key)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        nodesInCycle.add(key);
        ArrayList<Object> children = ((SimpleArrayMap<Object, ArrayList<Object>>) theTilesLeft).getOrDefault(key, null);
        if (children != null) {
            for (int i = 0, size = children.size(); i < size; i++) {
                Object child = children.get(i);
                dfs(child, output, nodesInCycle);
            }
        }

        nodesInCycle.remove(key);
        output.add(key);
    }
}
