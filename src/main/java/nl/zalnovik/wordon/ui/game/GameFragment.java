/*
 * Runs a turn-based game screen: it builds its views from screen_game, hands the boards and
 * container to the base class, and wires each action button to a request on the controller. Each
 * answer comes back through a callback that first checks the fragment is still added, then
 * refreshes the buttons and scores or shows an alert. Play and discard call prepareAnimations
 * before their request and cancelAnimations when it is refused. Controller updates go through
 * gameWillUpdateGame, which prepares the animations, and gameDidUpdateGame, which queues the new
 * data. animationDidFinish refreshes the buttons again once the boards have caught up.
 */
package nl.zalnovik.wordon.ui.game;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.databinding.BoardPeekBinding;
import nl.zalnovik.wordon.databinding.ScreenGameBinding;
import nl.zalnovik.wordon.game.ExtendedGameController;
import nl.zalnovik.wordon.game.GameScoresView;
import nl.zalnovik.wordon.game.VersusGameController;
import nl.zalnovik.wordon.game.VersusGameData;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.PeekBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.interfaces.IGameController;
import nl.zalnovik.wordon.game.interfaces.IWordalyzerView;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.overlays.popups.AlertPopup;
import nl.zalnovik.wordon.overlays.popups.WordalyzerActivatePopup;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.ui.components.AppBar;
import nl.zalnovik.wordon.ui.components.HBBadge;
import nl.zalnovik.wordon.ui.components.HBButton;
import nl.zalnovik.wordon.utils.QuickPurchase;
import nl.zalnovik.wordon.utils.VisitUrlAction;

import org.json.JSONObject;

/**
 * A turn-based game on screen_game: your board with the rack, the other player's board, the scores
 * view, and the shuffle, discard, peek, hint and play buttons.
 */
public abstract class GameFragment extends GameBaseFragment implements IGameController, IWordalyzerView
{
    /**
     * Null outside the view's lifetime; updateUI checks it because request answers can arrive
     * after onDestroyView.
     */
    public ScreenGameBinding _binding;
    public GameScoresView theGameScoresView;

    /** Handles the answer to a discard or swap; the controllers take it as their callback. */
    public final GameFragment$$ExternalSyntheticLambda0 onDiscardResult = new GameFragment$$ExternalSyntheticLambda0(this);

    /**
     * The cast expects the subclass's initializeController to have built a VersusGameController;
     * ExtendedGameFragment narrows it further.
     */
    @Override
    public VersusGameController getGameController()
    {
        return (VersusGameController) theGameController;
    }

    /**
     * Throws a NullPointerException while theGameController is null, so callers such as updateInfo
     * and gameDidUpdateGame check the controller first.
     */
    public VersusGameData getGameData()
    {
        return getGameController().getGameData();
    }

    public String getOpponentName()
    {
        // Empty when the screen has no overview item or the item has no name.
        return theOverviewData != null && theOverviewData.theObjectName != null ? theOverviewData.theObjectName : "";
    }

    public GameScoresView getScoresView()
    {
        return theGameScoresView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.screen_game, container, false);
        AppBar bar = view.findViewById(R.id.appbar);
        // The binding is built by hand from findViewById, so each cast must match the view's type
        // in screen_game.
        _binding = new ScreenGameBinding((ConstraintLayout) view, view.findViewById(R.id.action_bar), bar,
                (HBBadge) view.findViewById(R.id.badge), (HBButton) view.findViewById(R.id.button_discard),
                (HBButton) view.findViewById(R.id.button_hint), (HBButton) view.findViewById(R.id.button_peek),
                (HBButton) view.findViewById(R.id.button_play), (HBButton) view.findViewById(R.id.button_shuffle),
                (FrameLayout) view.findViewById(R.id.container), (OtherPlayerBoardView) view.findViewById(R.id.other_board),
                (GameScoresView) view.findViewById(R.id.scores_view), (YourPlayerBoardView) view.findViewById(R.id.your_board));
        // Must happen here: ScreenFragment.onViewCreated wires the toolbar's navigation and menu
        // listeners only if appbar is already initialized.
        setAppbar(bar);
        bar.getToolbar().setNavigationIcon(R.drawable.ic_back);
        // Set before onViewCreated, where GameBaseFragment hands both boards to the animation
        // controller and then calls initializeController.
        theYourPlayerBoardView = _binding.yourBoard;
        theOtherPlayerBoardView = _binding.otherBoard;
        theGameScoresView = _binding.scoresView;
        theContainerView = _binding.container;

        // Only these five listeners are set; how each button is enabled is decided in updateUI.
        _binding.buttonShuffle.setOnClickListener(this::onButtonShuffle);
        _binding.buttonDiscard.setOnClickListener(this::onButtonDiscard);
        _binding.buttonPeek.setOnClickListener(this::onButtonPeek);
        _binding.buttonHint.setOnClickListener(this::onButtonHint);
        _binding.buttonPlay.setOnClickListener(this::onButtonPlay);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // super runs first because GameBaseFragment.onDestroyView disposes the boards through
        // these same fields; they are cleared only afterwards.
        _binding = null;
        theGameScoresView = null;
        theYourPlayerBoardView = null;
        theOtherPlayerBoardView = null;
        theContainerView = null;
    }

    // Animations

    public void prepareAnimations()
    {
        theAnimationController.prepare();
    }

    public void cancelAnimations()
    {
        theAnimationController.cancel();
    }

    // UI

    /** The scores as the game data has them. */
    public void updateInfo()
    {
        // Runs before the controller exists or after the view is gone, so it quietly returns in
        // either case.
        if (theGameScoresView == null || theGameController == null) return;
        theGameScoresView.setYourScore(getGameData().theYourScore);
        theGameScoresView.setOtherScore(getGameData().theOtherScore);
    }

    /** Scores and buttons; a game's buttons take taps only on your turn and while no animation runs. */
    @Override
    public void updateUI()
    {
        if (_binding == null || theGameController == null) return;
        VersusGameData gameData = getGameData();
        // For example, on your turn in an unfinished game with no animation running, canAct is
        // true; while the boards animate it is false, so no second move can start. Shuffle is
        // never disabled here.
        boolean canAct = gameData.isMyTurn() && !gameData.isFinished() && !theAnimationController.hasAnimation();
        // The labels are set again on each refresh, not only at creation.
        _binding.buttonShuffle.setText(getString(R.string.game_shuffle_button));
        _binding.buttonDiscard.setText(getString(R.string.game_discard_button));
        _binding.buttonPeek.setText(getString(R.string.game_peek_button));
        _binding.buttonHint.setText(getString(R.string.game_hint_button));
        _binding.buttonPlay.setText(getString(R.string.game_play_button));
        _binding.buttonDiscard.setEnabled(canAct);
        _binding.buttonPeek.setEnabled(canAct);
        // Hint while the game's own count allows one (a negative count has no end) and the best word has tiles to show.
        _binding.buttonHint.setEnabled(canAct && gameData.theHintsAllowedAmount != 0 && gameData.theHintManager != null && gameData.theHintManager.hasHintAvailable());
        // Play needs a wordalyzer whose current word exists; with no wordalyzer the button stays
        // off.
        _binding.buttonPlay.setEnabled(canAct && getGameController().theWordalyzer != null && getGameController().theWordalyzer.theDoesWordExist);
        updateInfo();
    }

    /** Shows the tiles the other player holds, over a cover; the peek board's close button slides it away. */
    public void showPeek(JSONObject tile)
    {
        // A failed or empty peek answer shows nothing.
        if (theContainerView == null || tile == null) return;
        // The cover goes in first, so the board takes no taps while the peek board is open.
        cover(true);
        PeekBoardView peekView = new PeekBoardView(requireContext());
        View.inflate(requireContext(), R.layout.board_peek, peekView);
        // The peek board's slot views, as setup fills them, and its close button.
        BoardPeekBinding peek = BoardPeekBinding.bind(peekView.getChildAt(0));
        // Each list runs from the first slot to the last: seven rack slots, seven table slots and
        // two word-on slots.
        peekView.theSlotsRack = new ArrayList<>(Arrays.asList(peek.slotRack1, peek.slotRack2, peek.slotRack3, peek.slotRack4, peek.slotRack5, peek.slotRack6, peek.slotRack7));
        peekView.theSlotsTable = new ArrayList<>(Arrays.asList(peek.slotTable1, peek.slotTable2, peek.slotTable3, peek.slotTable4, peek.slotTable5, peek.slotTable6, peek.slotTable7));
        peekView.theSlotsWordOn = new ArrayList<>(Arrays.asList(peek.slotWordon1, peek.slotWordon2));
        // The close button reuses the peek view's tap handler.
        peek.buttonClose.setOnClickListener(peekView.onTileTapped);
        peekView.theCloseCallback = new VisitUrlAction(5, this, peekView);
        theContainerView.addView(peekView);
        // Raises the container above the boards, so the cover and the peek board draw on top.
        theContainerView.bringToFront();
        // Setup and the slide-in wait for a post, after the peek view has been added to the
        // container; the game data is read when the post runs.
        peekView.post(() -> {
            VersusGameData gameData = getGameData();
            peekView.setup(tile, gameData.theDictionaryId, gameData.theYourTilesetId, gameData.theOtherTilesetId);
            peekView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.push_from_top));
        });
    }

    public void showNoMovePossible()
    {
        AlertPopup.withSingleButton(this, getString(R.string.game_no_move_title),
                getString(R.string.game_no_move_message), getString(R.string.button_okay)).show();
    }

    // Actions

    public void discard()
    {
        // Prepared before the request; handleDiscardResult cancels them again if the discard
        // fails.
        prepareAnimations();
        getGameController().discard(onDiscardResult);
    }

    /** The answer to a discard or swap: a failure drops the prepared animations and tells why. */
    public void handleDiscardResult(Response response)
    {
        // The answer can arrive after the screen has left; getString on a detached fragment would
        // throw.
        if (!isAdded()) return;
        if (response.isSuccess())
        {
            updateUI();
            return;
        }
        // A refused discard drops the prepared animations, and updateUI then recomputes the
        // buttons.
        cancelAnimations();
        updateUI();
        if (response.theErrorCode == 13)
        {
            // Too few stars for the swap: the quick purchase offers them, and swaps once bought.
            QuickPurchase.handleServerResponse(this, 13, getString(R.string.game_discard_button), AppParams.getInstance().get(0, "swapall_cost"),
                    new discardResultAction(this, null, 0), () -> NavHostFragment.findNavController(this).navigate(R.id.global_to_shop));
            // The quick purchase replaces the generic alert below.
            return;
        }
        AlertPopup.withSingleButton(this, getString(R.string.game_play_error_title),
                getString(R.string.game_play_error_message), getString(R.string.button_okay)).show();
    }

    public void onButtonShuffle(View view)
    {
        getGameController().shuffle();
    }

    public void onButtonDiscard(View view)
    {
        discard();
    }

    public void onButtonPeek(View view)
    {
        // On success the tiles come from the answer's data; showPeek ignores a null payload.
        getGameController().peek(response -> {
            if (!isAdded()) return;
            if (response.isSuccess()) showPeek(response.theData);
            else AlertPopup.withSingleButton(this, getString(R.string.game_play_error_title),
                    getString(R.string.game_play_error_message), getString(R.string.button_okay)).show();
        });
    }

    public void onButtonHint(View view)
    {
        getGameController().hintLetter(response -> {
            if (!isAdded()) return;
            // Error code 6 shows the no-move popup, 8 the none-left popup, and any other failure
            // the generic hint error.
            if (response.isSuccess()) updateUI();
            else if (response.theErrorCode == 6) showNoMovePossible();
            else if (response.theErrorCode == 8) AlertPopup.withSingleButton(this, getString(R.string.game_hint_none_left_title),
                    getString(R.string.game_hint_none_left_message), getString(R.string.button_okay)).show();
            else AlertPopup.withSingleButton(this, getString(R.string.game_hint_error_title),
                    getString(R.string.game_hint_error_message), getString(R.string.button_okay)).show();
        });
    }

    public void onButtonPlay(View view)
    {
        // As with discard, the animations are prepared before the request and cancelled in the
        // callback on failure.
        prepareAnimations();
        getGameController().playWord(response -> {
            if (!isAdded()) return;
            if (!response.isSuccess())
            {
                cancelAnimations();
                if (response.theErrorCode == 6)
                {
                    // The word in the title comes from the answer's data; it is empty when there
                    // is no data.
                    String word = response.theData != null ? response.theData.optString("word") : "";
                    AlertPopup.withSingleButton(this, getString(R.string.game_play_unknown_word_title, word),
                            getString(R.string.game_play_unknown_word_message, getGameData().theDictionaryId.getDescription()),
                            getString(R.string.button_okay)).show();
                }
                else if (response.theErrorCode == 10)
                {
                    AlertPopup.withSingleButton(this, getString(R.string.game_play_invalid_word_title),
                            getString(R.string.game_play_invalid_word_message), getString(R.string.button_okay)).show();
                }
                else
                {
                    AlertPopup.withSingleButton(this, getString(R.string.game_play_error_title),
                            getString(R.string.game_play_error_message), getString(R.string.button_okay)).show();
                }
            }
            // Runs after success and failure alike, so the buttons always reflect the latest
            // state.
            updateUI();
        });
    }

    // IWordalyzerView: the board's wordalyzer box, once the screen is its delegate

    /** A tap on the box while the wordalyzer is off offers to switch it on; a game against the bot names its price. */
    @Override
    public void wordalyzerDidTap()
    {
        // A tap while the wordalyzer is already active does nothing.
        if (theGameController == null || getGameData().hasActiveWordalyzer()) return;
        // Games on an ExtendedGameController show the price, read from the
        // wordalyzer_tnmt_currency and wordalyzer_tnmt_cost app params; other games get a plain
        // confirmation.
        String button = getGameController() instanceof ExtendedGameController
                ? getString(R.string.button_confirm_payment, Language.getCurrencyTranslation(ShopManager.CurrencyType.fromInt(
                        AppParams.getInstance().get(0, "wordalyzer_tnmt_currency")), AppParams.getInstance().get(0, "wordalyzer_tnmt_cost")))
                : getString(R.string.button_yes_please);
        // The popup also learns whether this is a tournament game; its confirm action runs
        // activateWordalyzer.
        new WordalyzerActivatePopup(this, getString(R.string.popup_wordalyzer_activate_title), getString(R.string.popup_wordalyzer_activate_message),
                button, getTheType() == GameType.TOURNAMENT, () -> {
                    activateWordalyzer();
                    return Unit.INSTANCE;
                }).show();
    }

    /** Switches the wordalyzer on through the controller (paid); a refusal tells the player. */
    public void activateWordalyzer()
    {
        if (theGameController == null) return;
        getGameController().activateWordalyzer(response -> {
            // Success shows nothing here; only a refusal needs an alert.
            if (!isAdded() || response.isSuccess()) return;
            AlertPopup.withSingleButton(this, getString(R.string.game_activate_wordalyzer_error_title),
                    getString(R.string.game_activate_wordalyzer_error_message), getString(R.string.button_okay)).show();
        });
    }

    /** The box is about to fade in over the board: it goes in front of the board's other views, where the player sees and taps it. */
    @Override
    public void wordalyzerWillAppear()
    {
        // Both the board and its wordalyzer view are checked, because either can be missing when
        // this is called.
        if (theYourPlayerBoardView != null && theYourPlayerBoardView.getWordalyzerView() != null) theYourPlayerBoardView.getWordalyzerView().bringToFront();
    }

    // IGameController

    @Override
    public void gameWillUpdateGame()
    {
        // Pairs with gameDidUpdateGame, which queues the new data for these animations.
        prepareAnimations();
    }

    /** A new state from the server or the local bot: the boards animate to it. */
    @Override
    public void gameDidUpdateGame()
    {
        // An update that arrives after the controller has been disposed is ignored.
        if (theGameController == null) return;
        // Queued before updateUI, so the button check can see the queued animation.
        theAnimationController.queueData(getGameData());
        updateUI();
    }

    /** The solver has its words: the hint button follows. */
    @Override
    public void gameSolverDidFinish()
    {
        // The solver's result can change whether a hint is available, so the hint button is
        // recomputed.
        updateUI();
    }

    @Override
    public void gameDidDisableChat()
    {
    }

    @Override
    public void animationDidFinish()
    {
        // super runs first; ExtendedGameFragment builds on this override to submit the final
        // score.
        super.animationDidFinish();
        // Recomputes the buttons once the animation ends, re-enabling them on your turn.
        updateUI();
    }
}
