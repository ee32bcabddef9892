package unnamed;

import java.util.Comparator;

import nl.zalnovik.wordon.chat.types.BaseChat;
import nl.zalnovik.wordon.game.tile.TileStyle;

/**
 * The app's list orders that the code names b$$ExternalSyntheticLambda0 (classId): 12 and 13 chat
 * messages oldest first; 17 tile styles by tileset id; 18 owned tile styles before those still for
 * sale (applied after 17, so each group stays in tileset order).
 */
public final class b$$ExternalSyntheticLambda0 implements Comparator<Object>
{
    private final int classId;

    public b$$ExternalSyntheticLambda0(int classId)
    {
        this.classId = classId;
    }

    @Override
    public int compare(Object first, Object second)
    {
        switch (classId)
        {
            case 17:
                return Integer.compare(((TileStyle) first).tilesetId, ((TileStyle) second).tilesetId);
            case 18:
                return Boolean.compare(!((TileStyle) first).isOwned(), !((TileStyle) second).isOwned());
            default:
                return Long.compare(((BaseChat) first).theTimestamp, ((BaseChat) second).theTimestamp);
        }
    }
}
