package unnamed

import air.com.flaregames.wordon.R

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import nl.zalnovik.wordon.game.LetterReference
import nl.zalnovik.wordon.game.Symbol
import nl.zalnovik.wordon.game.board.BlankPickerView
import nl.zalnovik.wordon.game.board.PeekBoardView
import nl.zalnovik.wordon.game.board.PlayerBoardView
import nl.zalnovik.wordon.game.board.YourPlayerBoardView
import nl.zalnovik.wordon.game.board.`YourPlayerBoardView$2`
import nl.zalnovik.wordon.game.tile.Tile
import nl.zalnovik.wordon.game.tile.TileView
import nl.zalnovik.wordon.game.tile.TileViewProxy
import nl.zalnovik.wordon.interfaces.ICallbackCall
import nl.zalnovik.wordon.storage.DatabaseManager
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.game.GameBaseFragment
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.utils.Util.convertPoint

import org.json.JSONObject

/**
 * The app's Runnables of the optimised build's g$a$$ExternalSyntheticLambda6 (ids 11 to 15; its
 * ids 0 to 10 belong to libraries): 11 fades a points label above a tile, 12 replaces a tile by a
 * snapshot, 13 stores a row, 14 fills the blank picker, and the others set up the peek board.
 */
public class `g$a$$ExternalSyntheticLambda6`(
  @JvmField public val `f$0`: Any?,
  @JvmField public val `f$1`: Any?,
  @JvmField public val `f$2`: Any?,
  @JvmField public val classId: Int
) : Runnable {

  override fun run() {
    when (classId) {
      11 -> {
        val boardView: PlayerBoardView = `f$0` as YourPlayerBoardView
        val point = IntArray(2)
        val tileView: View = `f$1` as TileViewProxy
        val label: View = `f$2` as HBTextView
        point[0] = (tileView.width / 2.0f).toInt()
        point[1] = 0
        val converted = convertPoint(point, tileView, boardView.theContainer)
        converted[0] = (converted[0] - label.width / 2.0f).toInt()
        converted[1] = (converted[1] - label.height * 1.25f).toInt()
        label.x = converted[0].toFloat()
        label.y = converted[1].toFloat()
        label.alpha = 0.5f
        label.animate().setDuration(1000L).translationYBy(-label.height / 4.0f).alpha(0.0f)
          .setInterpolator(AccelerateInterpolator(1.5f))
          .setListener(`YourPlayerBoardView$2`(0, boardView, label))
      }
      12 -> {
        val proxy = `f$0` as TileViewProxy
        val color = `f$1` as Int?
        val callback = `f$2` as ICallbackCall?
        if (proxy.theSnapshot == null) {
          val theView = proxy.theView
          if (theView != null) {
            val bitmap = Bitmap.createBitmap(
              theView.layoutParams.width,
              theView.layoutParams.height,
              Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            theView.layout(theView.left, theView.top, theView.right, theView.bottom)
            theView.draw(canvas)
            proxy.removeAllViews()
            val snapshot = AppCompatImageView(proxy.context, null)
            proxy.theSnapshot = snapshot
            snapshot.adjustViewBounds = true
            snapshot.layoutParams = RelativeLayout.LayoutParams(-2, -2)
            snapshot.setImageBitmap(bitmap)
            if (color != null) {
              snapshot.setColorFilter(color)
            }
            proxy.addView(snapshot)
          }
        }
        callback?.invoke()
      }
      13 -> {
        val operation = `f$0` as DatabaseManager
        val table = `f$1` as String?
        val values = `f$2` as ContentValues?
        // 5 replaces the existing row on conflict.
        operation.openDatabase().insertWithOnConflict(table, null, values, 5)
        operation.closeDatabase()
      }
      14 -> {
        val pickerView = `f$0` as BlankPickerView
        val tile = `f$1` as Tile
        val fragment = `f$2` as GameBaseFragment
        val symbol = tile.theSymbol
        val tilesetId = if (symbol.theIsWordOnFlag) {
          fragment.gameController.gameData.theOtherTilesetId
        } else {
          fragment.gameController.gameData.theYourTilesetId
        }
        val isWordOnFlag = symbol.theIsWordOnFlag
        val dictionaryId = fragment.gameController.gameData.theDictionaryId
        val tileWidth = tile.theView.width
        val container = pickerView.findViewById<View>(R.id.container) as ViewGroup
        val pickerWidth = pickerView.width
        val margin = pickerView.theMargin
        val availableWidth = pickerWidth - margin * 2 - tileWidth
        var columns = Math.ceil(availableWidth.toDouble() / tileWidth).toInt()
        val minimumSpacing = pickerView.theMinimumSpacing
        var spacing = minimumSpacing.toFloat()
        while ((tileWidth + minimumSpacing) * columns > availableWidth) {
          columns--
          spacing = ((availableWidth - columns * tileWidth) / columns).toFloat()
        }
        val columnsPerRow = columns + 1
        val symbols = LetterReference.getInstance()
          .`getSortedSymbols$enumunboxing$`(dictionaryId, if (isWordOnFlag) 4 else 2)
        val count = symbols.size
        var bottom = 0.0f
        for (index in 0 until count) {
          val context = pickerView.context
          val size = tileWidth.toFloat()
          val tileView = TileView(context)
          val defaultImage = TileView.DefaultImage
          tileView.initialize(
            tilesetId,
            size.toInt(),
            (defaultImage.height.toFloat() / defaultImage.width * size).toInt(),
            null
          )
          val offset = margin.toFloat()
          val column = (index % columnsPerRow).toFloat()
          val x = (tileView.measuredWidth + spacing) * column + offset
          val row = Math.floor((index / columnsPerRow).toDouble()).toFloat()
          val y = (tileView.measuredHeight + spacing) * row + offset
          bottom = tileView.measuredHeight + y
          tileView.setTile(Tile(index, symbols[index] as Symbol))
          tileView.x = x
          tileView.y = y
          container.addView(tileView)
          tileView.setOnClickListener(pickerView.onTileTapped)
        }
        container.layoutParams.height = bottom.toInt()
        pickerView.alpha = 1.0f
        pickerView.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.push_from_top))
      }
      else -> {
        val peekView = `f$0` as PeekBoardView
        val peekData = `f$1` as JSONObject
        val fragment = `f$2` as GameFragment
        peekView.setup(
          peekData,
          fragment.gameData.theDictionaryId,
          fragment.gameData.theYourTilesetId,
          fragment.gameData.theOtherTilesetId
        )
        peekView.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.push_from_top))
      }
    }
  }
}
