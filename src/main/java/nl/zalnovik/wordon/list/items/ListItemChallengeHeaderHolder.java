/*
 * Binds the header row of the challenge list. With challenge info it shows the days and hours
 * left, the dictionary icon, and either a won message or a defeated count. Without challenge info
 * it shows a generic title, the user's last dictionary icon and a count of zero. It then colours
 * each child of the progress list by position against the progress index.
 */
package nl.zalnovik.wordon.list.items;

import android.view.View;
import android.view.ViewGroup;

import nl.zalnovik.wordon.R;
import nl.zalnovik.wordon.game.Challenge;
import nl.zalnovik.wordon.overview.ChallengeOverviewItemData;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.utils.Util;

//**************************************************************************************************
//** ListItemChallengeHeaderHolder
//**--------------------------------------------------------------------------
public class ListItemChallengeHeaderHolder extends ListItemBaseHolder {
    /**
     * Each child stands for one opponent slot, and its background colour marks whether that slot
     * is defeated.
     */
    private ViewGroup theProgressList;

    //** Constructor
    public ListItemChallengeHeaderHolder(View view) {
        super(view);

        theProgressList = view.findViewById(R.id.list_item_progress);
    }
    //** process
    @Override
    public void process(ListItemBase data) {
        super.process(data);

        ListItemChallengeHeader header = (ListItemChallengeHeader) data;

        //** Set label and description
        if (header.challengeInfo != null) {
            // dhms[0] and dhms[1] are used as days and hours; smaller units are not shown.
            int[] dhms = Util.timeInMStoDHMS(header.challengeInfo.getTimeLeftInMs());
            String days = getString(R.string.short_days, dhms[0]);
            String hours = getString(R.string.short_hours, dhms[1]);
            // Once reward index 2 is claimed, the label counts down to the next challenge instead
            // of this one's end.
            if (header.challengeInfo.getClaimedRewardIndex() == 2) {
                theLabel.setText(getString(R.string.challenge_title_next_starts_in, days + " " + hours));
                theDescription.setText(getString(R.string.popup_challenge_game_finished_title_won));
            } else {
                theLabel.setText(getString(R.string.challenge_title_end_in, days + " " + hours));
                theDescription.setText(getString(R.string.challenge_defeated_label, header.challengeInfo.getProgressIndex(), Challenge.getInstance().getOpponentsCount()));
            }
            theImage.setImageResource(header.challengeInfo.getDictionaryId().getIcon());
        } else {
            theLabel.setText(getString(R.string.challenge_title));
            theImage.setImageResource(User.getInstance().getInfo().getLastDictionaryId().getIcon());
            // With no challenge yet, this shows zero defeated out of the full opponent count.
            theDescription.setText(getString(R.string.challenge_defeated_label, "0", Challenge.getInstance().getOpponentsCount()));
        }

        //** Mark defeated opponents in the progress list
        ChallengeOverviewItemData challengeInfo = header.challengeInfo;
        int challengeProgress = challengeInfo != null ? challengeInfo.getProgressIndex() : 0;

        for (int index = 0; index < theProgressList.getChildCount(); ++index) {
            View child = theProgressList.getChildAt(index);
            // For example, progress 3 gives children 0, 1 and 2 the first colour and all later
            // children the second.
            child.setBackgroundColor(challengeProgress > index ? 0XFFFEFEFE : 0XFF8B5622);
        }
    }
}
//**************************************************************************************************
