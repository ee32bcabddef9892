/*
 * Plays a coin reward effect over the game screen. The constructor lifts each coin image out of
 * the game view's coin slots into an overlay added to the root view, keeping its on-screen spot,
 * and builds extra bonus coin images. animateNextCoin then animates one coin per call and queues
 * the next call 250 ms later, regular coins first and bonus coins after. When both indexes have
 * run past their lists, the listener is told the effect completed. theRefCount counts coins whose
 * animation has not ended, and finish removes the coins and the overlay and drops every reference,
 * which also stops any queued call.
 */
package nl.zalnovik.wordon.game.boardanimations;

import air.com.flaregames.wordon.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import java.util.ArrayList;
import java.util.Iterator;

import nl.zalnovik.wordon.audio.SoundManager;
import nl.zalnovik.wordon.game.VersusGameData;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView$2;
import nl.zalnovik.wordon.game.wordalyzer.VersusGameWordalyzer;
import nl.zalnovik.wordon.game.wordalyzer.WordalyzerGameView;
import nl.zalnovik.wordon.listeners.AnimatorEndListener;
import nl.zalnovik.wordon.ui.components.InventoryBar;
import nl.zalnovik.wordon.utils.Util;

import unnamed.CoinAnimationCallback;

/**
 * One instance serves one reward effect; after finish its fields are null, so it cannot be run
 * again.
 */
public final class CoinAnimation
{
    /**
     * Overlay that holds the coins while they move; the constructor adds it to the root view and
     * finish removes it.
     */
    public FrameLayout theCoinContainer;

    public ViewGroup theRootView;

    public InventoryBar theInventoryBar;

    /**
     * Passed to the ordinal helper to pick the effect: case 0 lifts each coin and bursts it in
     * place, case 1 moves it to the inventory bar's coin location.
     */
    public final int animationType;

    /**
     * Coins still to finish; set to the total of regular and bonus coins, and the case 0 end
     * handler lowers it by one per coin.
     */
    public int theRefCount;

    public Handler theHandler = new Handler(Looper.getMainLooper());

    public CoinAnimationCallback theListener;

    /**
     * Coin ImageViews taken from the game view, in the reverse of the order getCoinViews returns
     * their slots.
     */
    public ArrayList theCoins;

    /**
     * Bonus coin images built in the constructor; each joins the overlay only when its turn comes.
     */
    public ArrayList theBonusCoins;

    public CoinAnimation(final int animationType, final WordalyzerGameView gameView, final CoinAnimationCallback listener)
    {
        this.animationType = animationType;
        Rect r = new Rect();
        theRootView = (ViewGroup) gameView.getRootView();
        theInventoryBar = theRootView.findViewById(R.id.inventory);
        theListener = listener;

        theCoins = new ArrayList();
        theBonusCoins = new ArrayList();

        theCoinContainer = new FrameLayout(gameView.getContext());
        theRootView.addView(theCoinContainer);

        if (gameView.getCoinViews() != null) {
            for (ViewGroup viewGroup : gameView.getCoinViews()) {
                // Only a slot's second child is taken, and only if it is an ImageView; slots with
                // fewer than two children are skipped.
                View view = viewGroup.getChildCount() > 1 ? viewGroup.getChildAt(1) : null;
                if (view instanceof ImageView) {
                    // The global rect gives the size and position, so the coin shows in the same
                    // place once it sits in the overlay.
                    view.getGlobalVisibleRect(r);
                    view.setLayoutParams(new FrameLayout.LayoutParams(r.width(), r.height()));
                    view.setX(r.left);
                    view.setY(r.top);
                    // It must leave its slot before addView, because a view can have only one
                    // parent.
                    viewGroup.removeViewAt(1);
                    theCoinContainer.addView(view);
                    // Inserting at the front reverses the order: slots A, B, C give theCoins as C,
                    // B, A.
                    theCoins.add(0, view);
                }
            }
        }
        if (theCoins.size() > 0) {
            if (gameView.getWordalyzer() instanceof VersusGameWordalyzer) {
                VersusGameData gameData = (VersusGameData) ((VersusGameWordalyzer) gameView.getWordalyzer()).theGameData;
                // One bonus image per earned bonus coin, all stacked on the last element of
                // theCoins, which is the coin from the first slot.
                final int theBonusCoinsEarned = gameData.theLastBonusCoinsEarned;
                for (int i = 0; i < theBonusCoinsEarned; i++) {
                    View coinView = (View) theCoins.get(theCoins.size() - 1);
                    AppCompatImageView bonusCoinView = new AppCompatImageView(gameView.getContext(), null);
                    bonusCoinView.setImageResource(R.drawable.bonus_coin);
                    bonusCoinView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    bonusCoinView.setLayoutParams(new FrameLayout.LayoutParams(coinView.getWidth(), coinView.getHeight()));
                    bonusCoinView.setX(coinView.getX());
                    bonusCoinView.setY(coinView.getY());
                    theBonusCoins.add(bonusCoinView);
                }
            }
        }
        // For example 3 coins and 2 bonus coins give 5.
        theRefCount = theCoins.size() + theBonusCoins.size();
    }

    /**
     * Each call animates at most one coin and schedules the next call. Starting from (0, 0) with 3
     * coins and 2 bonus coins, the calls run (1, 0), (2, 0), then (3, 0), which picks bonus coin
     * 0, then (3, 1) and (3, 2); that last call finds no coin and takes the completion branch.
     */
    public final void animateNextCoin(final int coinIndex, final int bonusCoinIndex)
    {
        int soundIndex = 0;
        final ImageView coinView;

        // The regular index wins; the bonus index is only used once coinIndex is out of range.
        if (coinIndex >= 0 && coinIndex < theCoins.size()) {
            coinView = (ImageView) theCoins.get(coinIndex);
            soundIndex = coinIndex;
        } else if (bonusCoinIndex >= 0 && bonusCoinIndex < theBonusCoins.size()) {
            coinView = (ImageView) theBonusCoins.get(bonusCoinIndex);
            // Index 0 puts the bonus coin behind the coins already in the overlay.
            theCoinContainer.addView(coinView, 0);
        } else {
            coinView = null;
        }

        if (coinView != null) {

            switch (SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(animationType)) {
                case 0: {

                    PathInterpolator pathInterpolator = new PathInterpolator(0.64f, 0.21f, 0.6f, 1.0f);

                    // The coin rises by twice its own height from where it is now.
                    Animator yAnimGo = ObjectAnimator.ofFloat(coinView, "y", coinView.getY() - (coinView.getHeight() * 2f));
                    yAnimGo.setInterpolator(
                            new PathInterpolator(0.76f, -0.1f, 0.71f, 0.64f));
                    yAnimGo.setDuration(750);

                    Animator scaleXAnimGoUp = ObjectAnimator.ofFloat(coinView, "scaleX", 2f);
                    scaleXAnimGoUp.setInterpolator(pathInterpolator);
                    scaleXAnimGoUp.setDuration(500);

                    Animator scaleYAnimGoUp = ObjectAnimator.ofFloat(coinView, "scaleY", 2f);
                    scaleYAnimGoUp.setInterpolator(pathInterpolator);
                    scaleYAnimGoUp.setDuration(500);

                    Animator scaleXAnimGoDown = ObjectAnimator.ofFloat(coinView, "scaleX", 1.25f);
                    scaleXAnimGoDown.setInterpolator(pathInterpolator);
                    scaleXAnimGoDown.setDuration(250);

                    Animator scaleYAnimGoDown = ObjectAnimator.ofFloat(coinView, "scaleY", 1.25f);
                    scaleYAnimGoDown.setInterpolator(pathInterpolator);
                    scaleYAnimGoDown.setDuration(250);

                    final AnimatorSet animSet = new AnimatorSet();
                    // The rise takes 750 ms; scaling up to 2x takes 500 ms and the 250 ms shrink
                    // to 1.25x follows it, so all of it ends together.
                    animSet.play(yAnimGo).with(scaleXAnimGoUp).with(scaleYAnimGoUp);
                    animSet.play(scaleXAnimGoDown).after(scaleXAnimGoUp);
                    animSet.play(scaleYAnimGoDown).after(scaleYAnimGoUp);
                    animSet.addListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animation.removeAllListeners();

                            // Swap the coin for a white copy that grows and fades out
                            float scale = coinView.getScaleX();
                            // The white copy takes over the coin's current drawable, position and
                            // scale, so the swap does not show.
                            final AppCompatImageView gloriaCoinView = new AppCompatImageView(coinView.getContext());
                            gloriaCoinView.setAdjustViewBounds(true);
                            gloriaCoinView.setLayoutParams(
                                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            gloriaCoinView.setImageDrawable(coinView.getDrawable());
                            gloriaCoinView.setX(coinView.getX());
                            gloriaCoinView.setY(coinView.getY());
                            gloriaCoinView.setScaleX(scale);
                            gloriaCoinView.setScaleY(scale);
                            gloriaCoinView.setColorFilter(Color.WHITE);

                            // The parent is read before removal so the copy lands in the same
                            // container.
                            ViewGroup viewGroup = (ViewGroup) coinView.getParent();
                            Util.removeViewFromParent(coinView);
                            viewGroup.addView(gloriaCoinView);

                            gloriaCoinView.animate().setDuration(150).scaleX(scale * 2f).scaleY(
                                    scale * 2f).alpha(0).setInterpolator(
                                    new DecelerateInterpolator(1.5f)).setListener(
                                    new AnimatorEndListener() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // A view's property animator keeps its listener, so it
                                            // is cleared to keep it from firing on later
                                            // animations of this view.
                                            gloriaCoinView.animate().setListener(null);
                                            Util.removeViewFromParent(gloriaCoinView);
                                            // Whichever coin finishes last tears down the overlay.
                                            if (--theRefCount == 0) {
                                                finish();
                                            }
                                        }
                                    });
                        }
                    });
                    animSet.start();
                    break;
                }

                case 1: {

                    PathInterpolator pathInterpolator = new PathInterpolator(0.64f, 0.21f, 0.6f, 1.0f);

                    // Elements 0 and 1 of getCoinLocation are the target x and y.
                    Animator xAnimGo = ObjectAnimator.ofFloat(coinView, "x", theInventoryBar.getCoinLocation()[0]);
                    xAnimGo.setInterpolator(
                            new PathInterpolator(0.43f, 0.01f, 0.66f, 0.96f));
                    xAnimGo.setDuration(1000);

                    Animator yAnimGo = ObjectAnimator.ofFloat(coinView, "y", theInventoryBar.getCoinLocation()[1]);
                    yAnimGo.setInterpolator(
                            new PathInterpolator(0.76f, -0.1f, 0.71f, 0.64f));
                    yAnimGo.setDuration(1000);

                    Animator scaleXAnimGoUp = ObjectAnimator.ofFloat(coinView, "scaleX", 2.5f);
                    scaleXAnimGoUp.setInterpolator(pathInterpolator);
                    scaleXAnimGoUp.setDuration(750);

                    Animator scaleYAnimGoUp = ObjectAnimator.ofFloat(coinView, "scaleY", 2.5f);
                    scaleYAnimGoUp.setInterpolator(pathInterpolator);
                    scaleYAnimGoUp.setDuration(750);

                    Animator scaleXAnimGoDown = ObjectAnimator.ofFloat(coinView, "scaleX", 1f);
                    scaleXAnimGoDown.setInterpolator(pathInterpolator);
                    scaleXAnimGoDown.setDuration(250);

                    Animator scaleYAnimGoDown = ObjectAnimator.ofFloat(coinView, "scaleY", 1f);
                    scaleYAnimGoDown.setInterpolator(pathInterpolator);
                    scaleYAnimGoDown.setDuration(250);

                    final AnimatorSet animSet = new AnimatorSet();
                    // The move takes 1000 ms; the 750 ms grow to 2.5x plus the 250 ms shrink back
                    // to 1x end at the same time.
                    animSet.play(xAnimGo).with(yAnimGo).with(scaleXAnimGoUp).with(scaleYAnimGoUp);
                    animSet.play(scaleXAnimGoDown).after(scaleXAnimGoUp);
                    animSet.play(scaleYAnimGoDown).after(scaleYAnimGoUp);

                    animSet.addListener(new YourPlayerBoardView$2(1, this, coinView));

                    animSet.start();
                    break;
                }
            }

            int[] soundIds = {
                    R.raw.sound_coin_reward_1,
                    R.raw.sound_coin_reward_2,
                    R.raw.sound_coin_reward_3,
                    R.raw.sound_coin_reward_4,
                    R.raw.sound_coin_reward_5};
            // The sounds are taken from the end: coinIndex 0 plays the fifth entry and coinIndex 1
            // the fourth. Bonus coins keep soundIndex 0, so they play the fifth.
            final int soundId = soundIds[soundIds.length - soundIndex - 1];
            SoundManager.getInstance().play(soundId);
            // Regular coins first, then the bonus coins
            theCoinContainer.postDelayed(() -> {
                // finish may run during the 250 ms wait and set theCoins to null; the check then
                // ends the chain.
                if (theCoins != null) {
                    // coinIndex keeps rising until it equals the coin count. From then on, only
                    // the bonus index advances.
                    animateNextCoin(
                            coinIndex < theCoins.size() ? 1 + coinIndex : coinIndex,
                            coinIndex >= theCoins.size() ? 1 + bonusCoinIndex : bonusCoinIndex);
                }
            }, 250L);
        } else {
            // Nulling the listener after it fires means later calls on this branch do not call it
            // again.
            if (theListener != null) {
                theListener.coinAnimationDidComplete();
                theListener = null;
            }
            // With no coins no animation ends, so the overlay is torn down here.
            if (theRefCount == 0) {
                finish();
            }
        }
    }

    /**
     * Takes down the effect: first the coins, then the overlay, then every reference. A repeat
     * call finds the lists and container null and removes nothing.
     */
    public final void finish()
    {
        if (theCoins != null) {
            Iterator itr = theCoins.iterator();
            while (itr.hasNext()) {
                View coin = (View) itr.next();
                // Any animation still running on a coin is stopped before it is detached.
                coin.clearAnimation();
                Util.removeViewFromParent(coin);
            }
        }
        if (theBonusCoins != null) {
            Iterator itr = theBonusCoins.iterator();
            while (itr.hasNext()) {
                View coin = (View) itr.next();
                coin.clearAnimation();
                Util.removeViewFromParent(coin);
            }
        }
        if (theCoinContainer != null) {
            Util.removeViewFromParent(theCoinContainer);
        }
        // Clearing these lets the views and the listener be released, and makes any queued
        // animateNextCoin call stop.
        theRootView = null;
        theInventoryBar = null;
        theListener = null;
        theCoinContainer = null;
        theCoins = null;
        theBonusCoins = null;
    }
}
