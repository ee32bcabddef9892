/*
 * Text badge that shows a count or label on a coloured background and can reflect a friend's
 * connection status. setBadge decides visibility and whether a red badge "requests attention".
 * setStatus then picks the plain or red variant of the offline or online background. With a user
 * id set, the status is read from the FriendService and refreshed whenever a
 * "WordOnFriendStatusUpdate" local broadcast arrives; the receiver is registered on attach and
 * unregistered on detach.
 */
package nl.zalnovik.wordon.ui.components;

import air.com.flaregames.wordon.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import nl.zalnovik.wordon.broadcasters.LocalBroadcast;

import nl.zalnovik.wordon.social.FriendService;
import nl.zalnovik.wordon.social.FriendService$PlayerConnectionStatus;
import nl.zalnovik.wordon.social.Social;

public class HBBadge extends HBTextView {
    /**
     * Null until a status is applied, and null statuses leave the view unchanged.
     */
    public FriendService$PlayerConnectionStatus theStatus = null;
    public String theText, theUserId;
    public boolean theRequestsAttentionFlag = false;

    public HBBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void enablePlayerStatus(String aUserId){
        // The status is read right away so the badge is correct before the first broadcast
        // arrives.
        theUserId = aUserId;
        updateStatus();
        LocalBroadcast.registerReceiver(onFriendStatusUpdate, new String[]{"WordOnFriendStatusUpdate"});
    }

    public final void setBadge(int aBadgeCount){
        // Zero and negative counts hide the badge; for example 3 shows "3" on the red background.
        if(aBadgeCount < 1){
            setBadge(null);
        }else{
            setBadge(Integer.toString(aBadgeCount));
        }
    }

    public void setBadge(String aText){
        setBadge(R.drawable.badge_red, aText);
    }

    public final void setBadge(int aResId, String aText){
        theRequestsAttentionFlag = false;
        // Attention is only flagged for non-null text on the plain red background. Other
        // backgrounds never flag it.
        if(aText != null && aResId == R.drawable.badge_red){
            theRequestsAttentionFlag = true;
        }

        theText = aText;
        setText(aText);
        // With no text the badge is hidden first, but re-applying an Offline or Online status
        // makes it visible again as a status indicator.
        if(theText == null){
            setVisibility(View.INVISIBLE);
            // Update status.
            setStatus(theStatus);
        }else{
            setVisibility(View.VISIBLE);
            if(theRequestsAttentionFlag){
                // A red badge for an online friend uses the combined online-red background.
                if(theStatus != null && theStatus == FriendService$PlayerConnectionStatus.Online){
                    aResId = R.drawable.badge_online_red;
                }
            }
            setBackgroundResource(aResId);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipped in the layout editor, where the broadcast system is not used.
        if(!isInEditMode()){
            LocalBroadcast.unregisterReceiver(onFriendStatusUpdate);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!isInEditMode()){
            LocalBroadcast.registerReceiver(onFriendStatusUpdate, new String[]{"WordOnFriendStatusUpdate"});
        }
    }

    public final BroadcastReceiver onFriendStatusUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            updateStatus();
        }
    };

    public final void updateStatus(){
        // Without a user id no status is looked up, so a plain count badge ignores broadcasts.
        if(theUserId != null){
            setStatus(((FriendService) Social.getInstance().theFriends).getPlayerConnectionStatus(theUserId));
        }
    }

    private void setStatus(FriendService$PlayerConnectionStatus status){
        theStatus = status;
        if(status == null){
            return;
        }
        switch(status){
            // Unknown (no friend, not online) hides the badge even while it shows text.
            case Unknown:
                setVisibility(View.INVISIBLE);
                return;
            case Offline:
                setVisibility(View.VISIBLE);
                // The red background wins over the offline one while the badge requests attention.
                setBackgroundResource(theRequestsAttentionFlag ? R.drawable.badge_red : R.drawable.badge_offline);
                break;
            case Online:
                setVisibility(View.VISIBLE);
                setBackgroundResource(theRequestsAttentionFlag ? R.drawable.badge_online_red : R.drawable.badge_online);
                break;
        }
    }
}
