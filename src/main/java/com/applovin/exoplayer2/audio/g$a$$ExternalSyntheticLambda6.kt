package com.applovin.exoplayer2.audio

import air.com.flaregames.wordon.R

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.PointerIconCompat
import androidx.emoji2.text.`EmojiCompatInitializer$BackgroundDefaultLoader$1`
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.work.impl.OperationImpl

import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler

import java.util.concurrent.Callable
import java.util.concurrent.ThreadPoolExecutor

import nl.zalnovik.wordon.game.Challenge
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
import nl.zalnovik.wordon.ui.components.HBTextView
import nl.zalnovik.wordon.ui.game.GameBaseFragment
import nl.zalnovik.wordon.ui.game.GameFragment
import nl.zalnovik.wordon.utils.Util

import okio.Okio__OkioKt
import okio._UtilKt

import org.json.JSONObject

public class `g$a$$ExternalSyntheticLambda6`(
  @JvmField public val `f$0`: Any?,
  @JvmField public val `f$1`: Any?,
  @JvmField public val `f$2`: Any?,
  @JvmField public val `$r8$classId`: Int
) : Runnable {

  override fun run() {
    when (`$r8$classId`) {
      0 -> g.a.`$r8$lambda$afdBYfvjp56CLQI_67AR8BQ1YDE`(
        `f$0` as g.a,
        `f$1` as com.applovin.exoplayer2.v?,
        `f$2` as com.applovin.exoplayer2.c.h?
      )
      1 -> {
        val challenge = `f$0` as Challenge
        val callback = `f$1` as Okio__OkioKt
        val executor = `f$2` as ThreadPoolExecutor
        try {
          val config = _UtilKt.create(challenge.theOpponentsList as Context)
            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
          val metadataLoader = config.mMetadataLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
          synchronized(metadataLoader.mLock) {
            metadataLoader.mExecutor = executor
          }
          config.mMetadataLoader.load(`EmojiCompatInitializer$BackgroundDefaultLoader$1`(callback, executor))
        } catch (e: Throwable) {
          callback.onFailed(e)
          executor.shutdown()
        }
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val list = `f$0` as MutableList<SpecialEffectsController.Operation?>
        val operation = `f$1` as SpecialEffectsController.Operation?
        if (list.contains(operation)) {
          list.remove(operation)
          DefaultSpecialEffectsController.applyContainerChanges(operation)
        }
      }
      3 -> {
        val view = `f$1` as View?
        val rect = `f$2` as Rect
        FragmentTransitionImpl.getBoundsOnScreen(view, rect)
      }
      4 -> {
        val controller = `f$0` as DefaultSpecialEffectsController
        val view = `f$1` as View?
        val info: DefaultSpecialEffectsController.SpecialEffectsInfo =
          `f$2` as DefaultSpecialEffectsController.AnimationInfo
        controller.container.endViewTransition(view)
        info.completeSpecialEffect()
      }
      5 -> com.applovin.exoplayer2.d.g.a.`$r8$lambda$LZWb8gVCI2BXIsKthkvHGXWOQ5U`(
        `f$0` as com.applovin.exoplayer2.d.g.a?,
        `f$1` as com.applovin.exoplayer2.d.g?,
        `f$2` as Exception?
      )
      6 -> com.applovin.exoplayer2.h.q.a.`$r8$lambda$ITsJWI0_hLUuGLjUTR_i35ykUYA`(
        `f$0` as com.applovin.exoplayer2.h.q.a?,
        `f$1` as com.applovin.exoplayer2.h.q?,
        `f$2` as com.applovin.exoplayer2.h.m?
      )
      7 -> com.applovin.exoplayer2.m.n.a.`$r8$lambda$G_t9j8dbOXIeuAT_aBPQB_kwJjI`(
        `f$0` as com.applovin.exoplayer2.m.n.a?,
        `f$1` as com.applovin.exoplayer2.v?,
        `f$2` as com.applovin.exoplayer2.c.h?
      )
      8 -> Task.Companion.`$r8$lambda$ZVX4Wk2cSnvUpWQo8PBYI38bwc4`(
        `f$0` as CancellationToken?,
        `f$1` as TaskCompletionSource<*>?,
        `f$2` as Callable<*>?
      )
      9 -> CustomTabLoginMethodHandler.`$r8$lambda$hUVCeU61eI5WWboPSQ9xI0lRVbY`(
        `f$0` as CustomTabLoginMethodHandler?,
        `f$1` as LoginClient.Request?,
        `f$2` as Bundle?
      )
      10 -> NativeAppLoginMethodHandler.`$r8$lambda$JnkykxZxaUhp4FLJXiYNVaeOM84`(
        `f$0` as NativeAppLoginMethodHandler?,
        `f$1` as LoginClient.Request?,
        `f$2` as Bundle?
      )
      11 -> {
        val boardView: PlayerBoardView = `f$0` as YourPlayerBoardView
        val point = IntArray(2)
        val tileView: View = `f$1` as TileViewProxy
        val label: View = `f$2` as HBTextView
        point[0] = (tileView.width / 2.0f).toInt()
        point[1] = 0
        val converted = Util.convertPoint(point, tileView, boardView.theContainer)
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
        val operation = `f$0` as OperationImpl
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
        val symbols = PointerIconCompat.getInstance()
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
