/*
 * Binds one opponent row of a challenge ladder by comparing the opponent's index with the
 * challenge's progress index. Lower indices are shown as finished and higher ones as locked. The
 * equal one is the current game: it shows a progress bar if a game is active, or a paid play-now
 * offer with today's time left when no tickets remain. With no active game the description becomes
 * the opponent's difficulty, and the row background is set from the reward tier.
 */
package nl.zalnovik.wordon.list.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.Language;
import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.game.ChallengeGameData;
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.ui.components.HBTextView;
import nl.zalnovik.wordon.utils.Util;

//**************************************************************************************************
//** ListItemChallengeGameInfoHolder
//**--------------------------------------------------------------------------
public class ListItemChallengeGameInfoHolder extends ListItemBaseHolder {

    /**
     * These containers replace the icon: the play-now offer for the current opponent, or the
     * finished marker for beaten ones.
     */
    private final ViewGroup thePlayNowContainer;
    private final ViewGroup theFinishedContainer;
    /**
     * Shows the hours and minutes left in the day next to the play-now offer.
     */
    private final HBTextView theTimeLeftLabel;
    /**
     * Scaled horizontally to show the active game's progress.
     */
    private final View theProgressBar;

    //** Constructor
    public ListItemChallengeGameInfoHolder(View view) {
        super(view);

        // The holder itself handles clicks on the play-now button.
        theButton.setOnClickListener(this);
        theTimeLeftLabel = view.findViewById(R.id.list_item_text);
        theProgressBar = view.findViewById(R.id.list_item_progress);
        thePlayNowContainer = view.findViewById(R.id.list_item_extra);
        theFinishedContainer = view.findViewById(R.id.list_item_finished);
    }
    //** process
    @Override
    public void process(ListItemBase data) {
        super.process(data);

        // A pivot of 0 anchors the bar's left edge, so scaling shrinks it toward the left.
        theProgressBar.setPivotX(0F);
        // Every view is reset to a default here; the branches below switch on only what their case
        // needs, so nothing carries over from an earlier binding.
        theProgressBar.setVisibility(View.GONE);
        theIcon.setVisibility(View.VISIBLE);
        theIcon.setImageResource(R.drawable.ic_enter);
        theFinishedContainer.setVisibility(View.GONE);
        thePlayNowContainer.setVisibility(View.GONE);

        Context context = itemView.getContext();
        ListItemChallengeGameInfo challengeGameData = (ListItemChallengeGameInfo) data;
        ChallengeOverviewItemData challengeInfo = challengeGameData.challengeInfo;
        // Without challenge info, progress counts as 0, so opponent 0 is current and every higher
        // index is locked.
        int progress = challengeInfo != null ? challengeInfo.getProgressIndex() : 0;
        // This stays null unless this is the current opponent with an active game. The difficulty
        // block below runs only while it is null.
        ChallengeGameData challengeData = null;

        theDescription.setTextColor(0x78FFFFFF);
        theAvatarView.set(challengeGameData.opponent.getAvatar(), false);
        theLabel.setText(Challenge.getOpponentName(context, challengeGameData.opponent.index));
        // This in-progress text survives only when an active game is found. Otherwise the
        // difficulty switch replaces it for difficulties 0 to 4.
        theDescription.setText(context.getString(R.string.tournament_overview_info_game_in_progress));

        //** Check if player may start game
        if (challengeGameData.opponent.index <= progress) {
            if (challengeGameData.opponent.index == progress) {
                challengeData = challengeInfo != null ? challengeInfo.getActiveGame() : null;
                if (challengeData != null) {
                    theProgressBar.setVisibility(View.VISIBLE);
                    // getProgress() is divided by 100, so 40 gives a scale of 0.4, covering the
                    // left 40% of the bar.
                    theProgressBar.setScaleX(challengeData.getProgress() / 100f);
                } else {
                    // Without an active game, the paid offer only appears once today's tickets are
                    // used up; otherwise the default enter icon stays.
                    if (challengeInfo != null && !challengeInfo.hasTicketsLeftForToday()) {
                        theIcon.setVisibility(View.GONE);
                        thePlayNowContainer.setVisibility(View.VISIBLE);

                        // Price and currency are read from app parameters, with 0 passed as the
                        // fallback for each.
                        int priceInt = AppParams.getInstance().get("challenge_cost", 0);
                        int currencyIndex = AppParams.getInstance().get("challenge_currency", 0);
                        ShopManager.CurrencyType currencyType = ShopManager.CurrencyType.fromInt(currencyIndex);
                        String price = Language.getCurrencyTranslation(currencyType, priceInt);
                        String playNow = context.getString(R.string.line_play_now_for, price);
                        theButton.setText(playNow);

                        // Only dhms[1] and dhms[2] are shown, as hours and minutes.
                        int[] dhms = Util.timeInMStoDHMS(challengeInfo.getTimeLeftForDayInMs());
                        String time = context.getString(R.string.short_hours, dhms[1]);
                        time += " " + context.getString(R.string.short_minutes, dhms[2]);
                        theTimeLeftLabel.setText(time);
                    }
                }
            } else {
                theIcon.setVisibility(View.GONE);
                theFinishedContainer.setVisibility(View.VISIBLE);
            }
        }else{
            theIcon.setImageResource(R.drawable.ic_lock_large);
        }

        //** Handle difficulty
        if (challengeData == null) {
            // Difficulty values outside 0 to 4 leave the in-progress text and the default colour
            // set above.
            switch (challengeGameData.opponent.difficulty) {
                case 0:
                    theDescription.setText(context.getString(R.string.challenge_difficulty_beginner));
                    theDescription.setTextColor(itemView.getResources().getColor(R.color.difficulty_beginner));
                    break;
                case 1:
                    theDescription.setText(context.getString(R.string.challenge_difficulty_easy));
                    theDescription.setTextColor(itemView.getResources().getColor(R.color.difficulty_easy));
                    break;
                case 2:
                    theDescription.setText(context.getString(R.string.challenge_difficulty_medium));
                    theDescription.setTextColor(itemView.getResources().getColor(R.color.difficulty_medium));
                    break;
                case 3:
                    theDescription.setText(context.getString(R.string.challenge_difficulty_hard));
                    theDescription.setTextColor(itemView.getResources().getColor(R.color.difficulty_hard));
                    break;
                case 4:
                    theDescription.setText(context.getString(R.string.challenge_difficulty_extreme));
                    theDescription.setTextColor(itemView.getResources().getColor(R.color.difficulty_extreme));
                    break;
            }
        }
        //** Handle reward
        switch (challengeGameData.opponent.reward) {
            case 0:
                itemView.setBackgroundResource(R.drawable.list_item_background_bronze);
                break;
            case 1:
                itemView.setBackgroundResource(R.drawable.list_item_background_silver);
                break;
            case 2:
                itemView.setBackgroundResource(R.drawable.list_item_background_gold);
                break;
        }
    }
}
//**************************************************************************************************
