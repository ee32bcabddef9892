/*
 * A tile drawn in code: initialize stacks three full-size children (image, letter, points) and
 * measures the view, and setTile then fills them from the tile's symbol and its tile set's style.
 * initialize has to run before setTile, because setTile writes into those children. Touches are
 * handled only while both a listener and a tile are set. A press records where the finger holds
 * the tile, a move past the touch slop turns into a drag that follows the finger, and the release
 * either ends the drag through the listener or, if there was no drag, places the tile through the
 * board.
 */
package nl.zalnovik.wordon.game.tile;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.zalnovik.wordon.game.Symbol;
import nl.zalnovik.wordon.game.board.YourPlayerBoard;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.interfaces.ITileViewListener;

/**
 * One tile on screen: the tile set's image (the word-on side for word-on tiles) with the letter
 * and its points in the set's colours. With a listener the player drags it between slots, and a
 * tap moves it to the table or back.
 */
public final class TileView extends RelativeLayout {
    /** The default tile image; its proportions give every tile's height. */
    public static Bitmap DefaultImage = TilesetManager.getInstance().theDefaultNormalTileImage;

    public Tile theTile;
    public ITileViewListener theListener;
    public int theTilesetId;
    private ImageView theImage;
    private TextView theLetter;
    private TextView thePoints;
    private float theTouchX, theTouchY;
    private boolean theDraggingFlag;

    public TileView(Context context) {
        super(context);
    }

    public static TileView createByHeight(Context context, int tilesetId, int height) {
        TileView view = new TileView(context);
        // The width keeps the default image's proportions; for a 100 by 120 image and a height of
        // 60 it is round(60 * 100 / 120f) = 50.
        view.initialize(tilesetId, Math.round(height * DefaultImage.getWidth() / (float) DefaultImage.getHeight()), height, null);
        return view;
    }

    public void initialize(int tilesetId, int width, int height, YourPlayerBoardView target) {
        theTilesetId = tilesetId;
        theListener = target;
        setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        theImage = new ImageView(getContext());
        theImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(theImage, new RelativeLayout.LayoutParams(width, height));
        theLetter = new TextView(getContext());
        theLetter.setGravity(Gravity.CENTER);
        // Text sizes are set in pixels as shares of the tile's height, so the letter (55%) and the
        // points (22%) scale with the tile and not with the font setting.
        theLetter.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.55f);
        addView(theLetter, new RelativeLayout.LayoutParams(width, height));
        thePoints = new TextView(getContext());
        thePoints.setGravity(Gravity.END | Gravity.BOTTOM);
        thePoints.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 0.22f);
        // Insets the points from the bottom-right corner by a tenth of the width and a twelfth of
        // the height.
        thePoints.setPadding(0, 0, width / 10, height / 12);
        addView(thePoints, new RelativeLayout.LayoutParams(width, height));
        // Measuring with exact specs means the measured size holds the tile size before any layout
        // pass.
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setTile(Tile tile) {
        theTile = tile;
        if (tile == null) return;
        // This back link lets other code reach the view from the tile, as the end-of-move listener
        // does to snap the view onto its slot.
        tile.theView = this;
        Symbol symbol = tile.theSymbol;
        TileStyle style = TilesetManager.getInstance().getStyleById(theTilesetId);
        theImage.setImageBitmap(TilesetManager.getInstance().getTileImage(theTilesetId, symbol.theIsWordOnFlag ? 1 : 0));
        theLetter.setText(symbol.theCleanSymbol);
        theLetter.setTextColor(symbol.theIsWordOnFlag ? style.letterColorWordOn : style.letterColor);
        // Blank tiles and empty symbols show no points.
        thePoints.setText(symbol.theIsBlankFlag || symbol.theCleanSymbol.isEmpty() ? "" : String.valueOf(symbol.thePoints));
        thePoints.setTextColor(symbol.theIsWordOnFlag ? style.letterColorWordOn : style.letterColor);
    }

    public Tile getTile() {
        return theTile;
    }

    public void animateTo(int x, int y, long duration, Animator.AnimatorListener listener) {
        animate().x(x).y(y).setDuration(duration).setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (theListener == null || theTile == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the finger's offset from the view's corner in raw screen coordinates, so
                // a drag keeps the same point of the tile under the finger while the view moves.
                theTouchX = event.getRawX() - getX();
                theTouchY = event.getRawY() - getY();
                theDraggingFlag = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX() - theTouchX, y = event.getRawY() - theTouchY;
                // A drag starts only once the view would move farther than the touch slop; with a
                // slop of 8 px, a 5 px wobble still counts as a tap. bringToFront draws the
                // dragged tile above its siblings.
                if (!theDraggingFlag && Math.hypot(x - getX(), y - getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    theDraggingFlag = true;
                    bringToFront();
                    theListener.tileViewDidStartDrag(this);
                }
                // Until the slop is passed the view stays where it is.
                if (theDraggingFlag) {
                    setX(x);
                    setY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (theDraggingFlag) {
                    theDraggingFlag = false;
                    theListener.tileViewDidEndDrag(this);
                } else {
                    // A tap moves the tile between rack and table
                    ((YourPlayerBoard) ((YourPlayerBoardView) theListener).getPlayerBoard()).smartPlaceTile(theTile);
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends any drag but never places the tile the way a tap does.
                if (theDraggingFlag) {
                    theDraggingFlag = false;
                    theListener.tileViewDidEndDrag(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
