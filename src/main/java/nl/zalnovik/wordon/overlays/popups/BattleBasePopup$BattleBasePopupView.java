package nl.zalnovik.wordon.overlays.popups;

import android.content.Context;

import java.util.Arrays;

import nl.zalnovik.wordon.overlays.OverlayAction;
import nl.zalnovik.wordon.overlays.OverlayData;
import nl.zalnovik.wordon.user.controllers.AppCommController;
import nl.zalnovik.wordon.user.controllers.BattleListener;

/**
 * View of a battle popup. theIsWaitingFlag is true while the server looks for the battle; the
 * subclasses send their request in onInitialized, which initialize runs once the view is built.
 */
public abstract class BattleBasePopup$BattleBasePopupView extends OverlayData.OverlayView {

    public final BattleBasePopup battlePopup;
    public boolean theIsWaitingFlag;
    public boolean theBattleDidStart;

    public BattleBasePopup$BattleBasePopupView(BattleBasePopup popup, Context context) {
        super(popup, context);
        this.battlePopup = popup;
    }

    /** Turns off the popup's buttons, so no second tap sends another request. */
    public abstract void disableButtons();

    /** Sends the popup's request: the queue join, the invite or the accept. */
    public abstract void onInitialized();

    public void initialize() {
        // The battle pushes reach this popup until its battle starts.
        AppCommController.listener = new BattleListener(this);
        onInitialized();
    }

    public boolean battleIsLookingForPlayer() {
        return theIsWaitingFlag;
    }

    /** The battle starts: the popup closes and its callback runs. */
    public void battleWillStart() {
        theBattleDidStart = true;
        theIsWaitingFlag = false;
        stopTimer();
        disableButtons();
        dismiss(battlePopup.callback);
    }

    public void battleIsKilled() {
        abort(null, null, false);
    }

    public void battleWantsRematch() {
    }

    public void stopTimer() {
    }

    /**
     * Ends the wait and closes the popup; a title shows the reason in an alert on the same screen.
     * shouldRematch is for the subclasses that offer a new battle.
     */
    public void abort(String title, String message, boolean shouldRematch) {
        if (AppCommController.listener instanceof BattleListener && ((BattleListener) AppCommController.listener).theWaitingPopup == this) {
            AppCommController.listener = null;
        }
        theIsWaitingFlag = false;
        stopTimer();
        disableButtons();
        dismiss();
        if (title != null && battlePopup.fragment != null && battlePopup.fragment.isAdded()) {
            new AlertPopup(battlePopup.fragment, title, message,
                    Arrays.asList(new OverlayAction(getContext().getString(nl.zalnovik.wordon.R.string.button_okay)))).show();
        }
    }
}
