/*
 * Routes a network response for TilesetManager by classId. With classId 0 it handles one
 * downloaded tile image: it stores the bytes in a private file, resets that tileset's cached
 * bitmaps and broadcasts a style update, then asks the manager for the next queued image. Any
 * other classId treats the response as the tileset list, passing it to parse on success and
 * clearing the refreshing flag on failure.
 */
package nl.zalnovik.wordon.game.tile;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.io.FileOutputStream;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.net.utils.NetResponse;
import nl.zalnovik.wordon.net.utils.interfaces.INetRequestCallback;
import nl.zalnovik.wordon.utils.Util;

public final class TilesetManager$$ExternalSyntheticLambda0 implements INetRequestCallback {
    // 0 handles a downloaded tile image, any other value the tileset list
    public final int classId;
    public final TilesetManager manager;

    public TilesetManager$$ExternalSyntheticLambda0(TilesetManager tilesetManager, int classId) {
        this.classId = classId;
        this.manager = tilesetManager;
    }

    @Override // nl.zalnovik.wordon.net.utils.interfaces.INetRequestCallback
    public final void callback(NetResponse netResponse) {
        switch (this.classId) {
            case 0:
                TilesetManager tilesetManager = this.manager;
                String url = netResponse.url;
                // Character 47 is '/', so a URL ending in "/12.png" gives "12.png", and the file
                // becomes "tiles_12.png".
                String substring = url.substring(url.lastIndexOf(47) + 1);
                byte[] data = netResponse.data;
                if (data != null) {
                    try (FileOutputStream stream = Application.theContext.openFileOutput("tiles_" + substring, Context.MODE_PRIVATE)) {
                        stream.write(data);
                    } catch (Exception e) {}
                    // Character 46 is '.', so "12.png" yields tileset id 12.
                    int parseInt = Util.parseInt(substring.substring(0, substring.lastIndexOf(46)), 0);
                    // An empty map makes getTileImage load the new file on its next call.
                    tilesetManager.theCachedTileImages.put(parseInt, new SparseArray());
                    Intent intent = new Intent("WordOnTilesetManagerStyleUpdate");
                    intent.putExtra("tilesetId", parseInt);
                    LocalBroadcast.sendBroadcast(intent);
                }
                // Runs even without data, so one failed download does not stall the queue.
                tilesetManager.downloadNextImage();
                return;
            default:
                TilesetManager tilesetManager2 = this.manager;
                if (netResponse.success) {
                    tilesetManager2.parse(netResponse.data);
                    return;
                } else {
                    tilesetManager2.theRefreshingDataFlag = false;
                    return;
                }
        }
    }
}
