package nl.zalnovik.wordon.game.tile;

import android.graphics.Bitmap;

import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.inventory.Inventory;

/**
 * The look of one tile set: its letter and outline colours on normal and word-on tiles, and the
 * time its image was published. Its shop item is "tileset_<id>".
 */
public final class TileStyle {
    public final String title;
    public final int tilesetId;
    public final int letterColor;
    public final int outlineColor;
    public final float outlineWidth;
    public final int letterColorWordOn;
    public final int outlineColorWordOn;
    public final float outlineWidthWordOn;
    public final double imageTimestamp;
    public final String itemId;

    public TileStyle(String title, int tilesetId, int letterColor, int outlineColor, float outlineWidth,
                     int letterColorWordOn, int outlineColorWordOn, float outlineWidthWordOn, double imageTimestamp) {
        this.title = title;
        this.tilesetId = tilesetId;
        this.letterColor = letterColor;
        this.outlineColor = outlineColor;
        this.outlineWidth = outlineWidth;
        this.letterColorWordOn = letterColorWordOn;
        this.outlineColorWordOn = outlineColorWordOn;
        this.outlineWidthWordOn = outlineWidthWordOn;
        this.imageTimestamp = imageTimestamp;
        this.itemId = "tileset_" + tilesetId;
    }

    /** The built-in sets are everyone's; another set is owned when the inventory holds it. */
    public boolean isOwned() {
        if (tilesetId == TilesetManager.getInstance().defaultTileStyle.tilesetId || tilesetId == TilesetManager.getInstance().hintTileStyle.tilesetId) {
            return true;
        }
        Object inventory = User.getInstance().theInventory;
        return inventory instanceof Inventory && ((Inventory) inventory).getByGroupKey(tilesetId, "tileset").isAvailable();
    }

    public Bitmap getImageNormal() {
        return TilesetManager.getInstance().getTileImage(tilesetId, 0);
    }
}
