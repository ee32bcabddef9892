package nl.zalnovik.wordon.ui.game;

import air.com.flaregames.wordon.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.zalnovik.wordon.game.GameController;
import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.game.board.OtherPlayerBoardView;
import nl.zalnovik.wordon.game.board.YourPlayerBoardView;
import nl.zalnovik.wordon.game.boardanimations.AnimationController;
import nl.zalnovik.wordon.game.boardanimations.AnimationControllerBase;
import nl.zalnovik.wordon.game.boardanimations.interfaces.IAnimationController;
import nl.zalnovik.wordon.game.interfaces.IGameControllerBase;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.overview.OverviewItemData;
import nl.zalnovik.wordon.ui.fragments.ScreenFragment;

/**
 * Base of every game screen: holds the controller, the two boards, the animation controller and
 * the container that pickers, the peek board and the cover are laid over.
 */
public abstract class GameBaseFragment extends ScreenFragment implements IGameControllerBase, IAnimationController
{
    public enum GameType { TUTORIAL, VERSUS, CHALLENGE, TOURNAMENT, BATTLE }

    public GameController theGameController;
    public String theGameId;
    public WordList.DictionaryId theDictionaryId;
    public OverviewItemData theOverviewData;
    public AnimationControllerBase theAnimationController;
    public YourPlayerBoardView theYourPlayerBoardView;
    public OtherPlayerBoardView theOtherPlayerBoardView;
    public ViewGroup theContainerView;
    private View theCoverView;

    public abstract GameType getTheType();

    /** Builds theGameController (and calls initializeGame) once the views exist. */
    public abstract void initializeController();

    public abstract void updateUI();

    @Override
    public GameController getGameController()
    {
        return theGameController;
    }

    public ViewGroup getTheContainerView()
    {
        return theContainerView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The subclass sets theGameId before this runs; the tutorial has no overview item.
        if (theGameId != null && theOverviewData == null)
        {
            theOverviewData = OverviewDataManager.getInstance().getObjectById(theGameId);
        }
        // A battle's boards show each round as it is; the turn games animate from turn to turn.
        theAnimationController = getTheType() == GameType.BATTLE ? new AnimationControllerBase(getTheType()) : new AnimationController(getTheType());
        theAnimationController.theDelegate = this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        theAnimationController.theYourPlayerBoardView = theYourPlayerBoardView;
        theAnimationController.theOtherPlayerBoardView = theOtherPlayerBoardView;
        initializeController();
    }

    @Override
    public void onDestroyView()
    {
        theAnimationController.cancel();
        theAnimationController.theYourPlayerBoardView = null;
        theAnimationController.theOtherPlayerBoardView = null;
        if (theGameController != null)
        {
            theGameController.dispose();
            theGameController = null;
        }
        if (theYourPlayerBoardView != null) theYourPlayerBoardView.dispose();
        if (theOtherPlayerBoardView != null) theOtherPlayerBoardView.dispose();
        theCoverView = null;
        super.onDestroyView();
    }

    /** Lays a cover over the board while a picker or the peek board is open, so the board takes no taps. */
    public void cover(boolean show)
    {
        if (show)
        {
            if (theCoverView == null && theContainerView != null)
            {
                theCoverView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_cover, theContainerView, false);
                theCoverView.setClickable(true);
                theContainerView.addView(theCoverView);
            }
        }
        else if (theCoverView != null)
        {
            ViewGroup parent = (ViewGroup) theCoverView.getParent();
            if (parent != null) parent.removeView(theCoverView);
            theCoverView = null;
        }
    }

    // IGameControllerBase

    @Override
    public void gameIsRequestingServer()
    {
        presentLoader(null);
    }

    @Override
    public void gameHasReceivedServerResponse()
    {
        if (isAdded()) removeLoader();
    }

    @Override
    public void gameSolverDidFinish()
    {
    }

    // IAnimationController

    @Override
    public void animationDidFinish()
    {
    }
}
