/*
 * Keeps the tile styles and tile bitmaps for every tileset id, as one shared instance. It starts
 * with a built-in default style (id 1) and hint style (id -1) with their images, then reads a
 * stored list of styles if one exists. refresh fetches the list from the tile host and hands it to
 * parse, which stores the styles, queues image downloads for new or changed ones and saves the
 * list; downloadNextImage then fetches the queue one image at a time and clears both busy flags
 * when it is empty. getTileImage serves cached image halves, loading stored files or falling back
 * to the defaults.
 */
package nl.zalnovik.wordon.game.tile;

import air.com.flaregames.wordon.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.SparseArray;

import unnamed.b$$ExternalSyntheticLambda0;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.net.utils.NetRequest;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public final class TilesetManager {

    public static volatile TilesetManager theInstance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create one instance.
     * The constructor decodes resources through Application.theContext, which must be set before
     * the first call.
     */
    public static TilesetManager getInstance() {
        if (TilesetManager.theInstance == null) {
            synchronized (TilesetManager.class) {
                if (TilesetManager.theInstance == null) {
                    TilesetManager.theInstance = new TilesetManager();
                }
            }
        }
        return TilesetManager.theInstance;
    }

    /**
     * The host comes from the "rc_host" parameter; with none set, the result is just "/tiles".
     */
    public static String getTilesetHostUrl() {
        return AppParams.getInstance().get("rc_host", "") + "/tiles";
    }

    public boolean theInitializedFlag = false;
    public final SparseArray theStyles = new SparseArray();
    /**
     * Maps tileset id to a map of side (0 or 1) to Bitmap; an empty inner map marks a tileset
     * whose images must be loaded again.
     */
    public SparseArray theCachedTileImages = new SparseArray();
    public final TileStyle defaultTileStyle = new TileStyle(
            "White",
            1,
            Color.parseColor("#102C65"),
            Color.BLACK,
            0.0f,
            Color.parseColor("#CA4300"),
            Color.BLACK,
            0.0f,
            0
    );
    public final TileStyle hintTileStyle = new TileStyle(
            "hint-tileset",
            -1,
            Color.WHITE,
            Color.parseColor("#102C65"),
            1.0f,
            Color.WHITE,
            Color.parseColor("#C32C2C"),
            1.0f,
            0.0f
    );
    public final Bitmap theDefaultNormalTileImage = BitmapFactory.decodeResource(Application.theContext.getResources(), R.drawable.tile_default_normal);
    public final Bitmap theDefaultWordOnTileImage = BitmapFactory.decodeResource(Application.theContext.getResources(), R.drawable.tile_default_wordon);
    public String theHash;
    /**
     * Image URLs waiting for download, without duplicates, taken from the front one at a time.
     */
    public final ArrayList theDownloadQueue = new ArrayList();
    /**
     * Set while a download chain is running, so parse starts at most one chain.
     */
    public boolean theDownloadingImagesFlag = false;
    /**
     * Set while a list fetch or its downloads are running; refresh ignores calls while it is set,
     * and parse queues downloads and saves the list only when it is set.
     */
    public boolean theRefreshingDataFlag = false;

    public TilesetManager() {
        Bitmap hintTileImage = BitmapFactory.decodeResource(Application.theContext.getResources(), R.drawable.tile_hint_normal);
        this.theStyles.put(1, this.defaultTileStyle);
        this.theStyles.put(-1, this.hintTileStyle);
        this.theCachedTileImages.put(1, new SparseArray());
        ((SparseArray)this.theCachedTileImages.get(1)).put(0, this.theDefaultNormalTileImage);
        ((SparseArray)this.theCachedTileImages.get(1)).put(1, this.theDefaultWordOnTileImage);
        this.theCachedTileImages.put(-1, new SparseArray());
        ((SparseArray)this.theCachedTileImages.get(-1)).put(0, hintTileImage);
        ((SparseArray)this.theCachedTileImages.get(-1)).put(1, hintTileImage);
        // At startup the refreshing flag is false, so parse only records the stored styles and
        // announces initialization, without downloading or rewriting the file.
        byte[] data = Util.readFile("tiles_tilesets.json");
        if (data != null) {
            this.theHash = AppParams.getInstance().get("tileset_version", null);
            parse(data);
        }
    }
    public final void downloadNextImage() {
        if (this.theDownloadQueue.size() > 0) {
            String url = (String)this.theDownloadQueue.remove(0);
            // Each response, with or without data, chains to the next URL, so the queue drains one
            // request at a time. A failed write deletes the partial file and leaves the cache
            // entry as it was.
            new NetRequest(url, resp -> {
                if (resp.data != null) {
                    String filename = resp.url.substring(resp.url.lastIndexOf('/') + 1);
                    boolean written = false;
                    try (FileOutputStream fos = Application.theContext.openFileOutput("tiles_" + filename, Context.MODE_PRIVATE)) {
                        fos.write(resp.data);
                        written = true;
                    } catch (Exception e) {
                        Application.theContext.deleteFile("tiles_" + filename);
                    }
                    int id = Util.parseInt(filename.substring(0, filename.lastIndexOf('.')), 0);
                    if (written) {
                        // An empty map makes getTileImage read the new file on its next call.
                        this.theCachedTileImages.put(id, new SparseArray());
                        Intent intent = new Intent("WordOnTilesetManagerStyleUpdate");
                        intent.putExtra("tilesetId", id);
                        LocalBroadcast.sendBroadcast(intent);
                    }
                }
                this.downloadNextImage();
            }).execute(new Void[0]);
            return;
        }
        // The queue is empty, so the refresh cycle ends and a later refresh can run.
        this.theDownloadingImagesFlag = false;
        this.theRefreshingDataFlag = false;
    }
    /**
     * Lists owned styles plus unowned ones that the shop offers for purchase, unless the shop
     * state is Unavailable.
     */
    public final ArrayList<TileStyle> getActiveStyles() {
        ArrayList activeStyles = new ArrayList();
        for (int i = 0; i < this.theStyles.size(); i++) {
            TileStyle style = (TileStyle)this.theStyles.get(this.theStyles.keyAt(i));
            if (!style.isOwned()) {
                boolean hasBuyableShopItem = ShopManager.getInstance().theShopState != ShopManager.State.Unavailable && ShopManager.getInstance().getBuyableShopItemByItemId(style.itemId) != null;
                if (hasBuyableShopItem) {
                    activeStyles.add(style);
                }
            } else {
                activeStyles.add(style);
            }
        }
        if (activeStyles.size() > 1) {
            // Collections.sort is stable, so the second comparator sets the main order and the
            // first breaks ties.
            Collections.sort(activeStyles, new b$$ExternalSyntheticLambda0(17));
            Collections.sort(activeStyles, new b$$ExternalSyntheticLambda0(18));
        }
        return activeStyles;
    }
    /**
     * Unknown ids get the default style, so callers never receive null.
     */
    public final TileStyle getStyleById(int id) {
        TileStyle style = (TileStyle)this.theStyles.get(id);
        if (style != null) {
            return style;
        }
        return (TileStyle)this.defaultTileStyle;
    }
    /**
     * Side 0 is the left half of the stored PNG and side 1 the right, e.g. a 200x100 image gives
     * two 100x100 bitmaps.
     */
    public final Bitmap getTileImage(int tilesetId, int side) {
        SparseArray usedSides = (SparseArray)this.theCachedTileImages.get(tilesetId);
        if (usedSides != null && usedSides.get(side) != null) {
            return (Bitmap)usedSides.get(side);
        }
        if (usedSides == null) {
            this.theCachedTileImages.put(tilesetId, new SparseArray());
        }
        byte[] data = Util.readFile("tiles_" + tilesetId + ".png");
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (bitmap != null) {
            int sideWidth = bitmap.getWidth() / 2;
            int height = bitmap.getHeight();
            ((SparseArray)this.theCachedTileImages.get(tilesetId)).put(0, Bitmap.createBitmap(bitmap, 0, 0, sideWidth, height));
            ((SparseArray)this.theCachedTileImages.get(tilesetId)).put(1, Bitmap.createBitmap(bitmap, sideWidth, 0, sideWidth, height));
        } else {
            ((SparseArray)this.theCachedTileImages.get(tilesetId)).put(0, this.theDefaultNormalTileImage);
            ((SparseArray)this.theCachedTileImages.get(tilesetId)).put(1, this.theDefaultWordOnTileImage);
            // Without a stored image the defaults are cached under this id, so later calls stop
            // retrying the file until a download resets the entry; any id other than the default's
            // 1 also triggers a list refresh.
            if (tilesetId != this.defaultTileStyle.tilesetId) {
                refresh();
            }
        }
        return (Bitmap)((SparseArray)this.theCachedTileImages.get(tilesetId)).get(side);
    }
    /**
     * Each key of the JSON object is a tileset id; its value holds the style name "id", color
     * strings as hex digits without "#", the numbers "ow" and "oww", and the image timestamp "pt".
     * A JSON error stops the loop, keeps styles already stored and clears the refreshing flag.
     */
    public final void parse(byte[] dta) {
        try {
            JSONObject json = new JSONObject(new String(dta));
            Iterator<String> i = json.keys();
            while (i.hasNext()) {
                String key = i.next();
                JSONObject obj = json.getJSONObject(key);
                int tilesetId = Util.parseInt(key, 0);
                double timestamp = obj.getDouble("pt");
                TileStyle style = new TileStyle(
                    obj.getString("id"),
                    tilesetId,
                    Color.parseColor("#" + obj.getString("lc")),
                    Color.parseColor("#" + obj.getString("oc")),
                    (float) obj.getDouble("ow"),
                    Color.parseColor("#" + obj.getString("lcw")),
                    Color.parseColor("#" + obj.getString("ocw")),
                    (float) obj.getDouble("oww"),
                    timestamp
                );
                if (this.theRefreshingDataFlag) {
                    // Only an unchanged style whose image is already stored skips the download
                    boolean forceUpdate = true;
                    // E.g. tileset 12 with the same "pt" as before and tiles_12.png on disk only
                    // broadcasts an update; otherwise the host's /tiles/12.png is queued once.
                    if (this.theStyles.get(tilesetId) != null && ((TileStyle)this.theStyles.get(tilesetId)).imageTimestamp == timestamp) {
                        File file = Application.theContext.getFileStreamPath("tiles_" + tilesetId + ".png");
                        if (file != null && file.exists()) {
                            forceUpdate = false;
                        }
                    }
                    this.theStyles.put(tilesetId, style);
                    if (forceUpdate) {
                        String url = getTilesetHostUrl() + "/" + tilesetId + ".png";
                        if (!this.theDownloadQueue.contains(url)) {
                            this.theDownloadQueue.add(url);
                        }
                    } else {
                        Intent i2 = new Intent("WordOnTilesetManagerStyleUpdate");
                        i2.putExtra("tilesetId", tilesetId);
                        LocalBroadcast.sendBroadcast(i2);
                    }
                } else {
                    this.theStyles.put(tilesetId, style);
                }
            }
            if (!this.theInitializedFlag) {
                this.theInitializedFlag = true;
                LocalBroadcast.sendBroadcast("WordOnTilesetManagerInitialized");
            }
            if (this.theRefreshingDataFlag) {
                // Only a freshly fetched list is stored, so it is the one read at next
                // startup. A failed write leaves no partial list behind.
                try (FileOutputStream fos = Application.theContext.openFileOutput("tiles_tilesets.json", Context.MODE_PRIVATE)) {
                    fos.write(dta);
                } catch (Exception e) {
                    Application.theContext.deleteFile("tiles_tilesets.json");
                }
                // Starts a download chain only when none runs; an empty queue ends the refresh at
                // once.
                if (!this.theDownloadingImagesFlag) {
                    this.theDownloadingImagesFlag = true;
                    downloadNextImage();
                }
            }
        } catch (JSONException e2) {
            this.theRefreshingDataFlag = false;
        }
    }
    /**
     * Only one fetch runs at a time; the flag stays set through parse and the image downloads and
     * is cleared when they finish or the fetch fails.
     */
    public final void refresh() {
        if (!this.theRefreshingDataFlag) {
            this.theRefreshingDataFlag = true;
            String url = getTilesetHostUrl() + "/tilesets.json";
            new NetRequest(url, resp -> {
                if (resp.success) {
                    parse(resp.data);
                } else {
                    this.theRefreshingDataFlag = false;
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
}
