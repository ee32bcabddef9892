/*
 * Runs one piece of timed work per tick, chosen by theTaskType and applied to theTarget. Most
 * branches do no work on the timer thread; they post a GameInfoView$$ExternalSyntheticLambda0
 * runnable to a main-looper Handler or to the target's own handler. Type 1 instead advances a
 * weakly held ParticleSystem directly. The type and the target's class must match, because run
 * casts theTarget by type.
 */
package nl.zalnovik.wordon.game;

import android.os.Handler;
import android.os.Looper;


import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import nl.zalnovik.wordon.overlays.popups.BattleBasePopup$BattleBasePopupView;
import nl.zalnovik.wordon.overlays.popups.BattleQueueRandomPopup$BattleQueueRandomPopupView;
import nl.zalnovik.wordon.overview.TournamentOverviewItemData;
import nl.zalnovik.wordon.ui.battle.BattleResultFragment;

/**
 * Timer task whose work on each tick depends on its task type and target.
 */
public final class SharedTimerTask extends TimerTask
{
	public final int theTaskType;
	public final Object theTarget;

	/**
	 * The target must be the class that the type's branch casts to, or run throws
	 * ClassCastException. Types 0 and 3 ignore it and pass this task to the runnable.
	 */
	public SharedTimerTask(Object pTarget, int pTaskType)
	{
		theTaskType = pTaskType;
		theTarget = pTarget;
	}

	// particle system timer, holds the system weakly
	public SharedTimerTask(ParticleSystem pSystem)
	{
		theTaskType = 1;
		// The weak reference lets the particle system be collected while the timer keeps firing;
		// after that, each tick does nothing.
		theTarget = new WeakReference<>(pSystem);
	}

	@Override
	public final void run()
	{
		switch (theTaskType)
		{
			case 0:
			{
				new Handler(Looper.getMainLooper()).post(new GameInfoView$$ExternalSyntheticLambda0(this, 6));
				return;
			}
			case 1:
			{
				WeakReference pRef = (WeakReference) theTarget;
				ParticleSystem pSystem = (ParticleSystem) pRef.get();
				if (pSystem != null)
				{
					// Each tick renders at the current time and then moves it 33 ms on, so three
					// ticks from 0 leave mCurrentTime at 99.
					pSystem.onUpdate(pSystem.mCurrentTime);
					pSystem.mCurrentTime += 33L;
				}
				return;
			}
			case 2:
			{
				BattleGameData pData = (BattleGameData) theTarget;
				pData.theHandler.post(new GameInfoView$$ExternalSyntheticLambda0(pData, 5));
				return;
			}
			case 3:
			{
				new Handler(Looper.getMainLooper()).post(new GameInfoView$$ExternalSyntheticLambda0(this, 18));
				return;
			}
			case 4:
			{
				Handler pHandler = new Handler(Looper.getMainLooper());
				BattleBasePopup$BattleBasePopupView pView = (BattleBasePopup$BattleBasePopupView) theTarget;
				pHandler.post(new GameInfoView$$ExternalSyntheticLambda0(pView, 16));
				return;
			}
			case 5:
			{
				Handler pHandler = new Handler(Looper.getMainLooper());
				BattleQueueRandomPopup$BattleQueueRandomPopupView pView = (BattleQueueRandomPopup$BattleQueueRandomPopupView) theTarget;
				pHandler.post(new GameInfoView$$ExternalSyntheticLambda0(pView, 17));
				return;
			}
			// Type 6 calls sync on the timer thread itself, without posting to any handler.
			case 6:
				((TournamentOverviewItemData) theTarget).sync(null);
				return;
			// Any other type value, including negatives and values above 6, lands here and expects
			// a BattleResultFragment.
			default:
			{
				BattleResultFragment pFragment = (BattleResultFragment) theTarget;
				pFragment.theHandler.post(new GameInfoView$$ExternalSyntheticLambda0(pFragment, 21));
				return;
			}
		}
	}
}
