/*
 * Reply handler for battle invites and user invites. Kind 0 records or withdraws a battle invite
 * this user sent through FriendService, then passes the reply on. Kind 1 stores the outcome on a
 * UserInvite, moves it from the InviteSender queue to its processed list and asks the sender to go
 * on. Both kinds share the fields, so what each field means depends on which constructor built the
 * object.
 */
package nl.zalnovik.wordon.social;

import nl.zalnovik.wordon.social.FriendBattleInvite;

import java.util.ArrayList;

import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;
import nl.zalnovik.wordon.user.UserInvite;
import nl.zalnovik.wordon.user.controllers.AppCommController;
import nl.zalnovik.wordon.user.invite.InviteSender;

import org.json.JSONObject;

public final class FriendService$InviteCallback implements IRequestCallback {
    public final /* synthetic */ String invite;

    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object payload;
    /**
     * sendBattleInvite passes a tileset id here, and it becomes the stored invite's third field.
     */
    public final /* synthetic */ int count;
    public final /* synthetic */ WordList.DictionaryId dictionaryId;
    public final /* synthetic */ int kind;

    public FriendService$InviteCallback(FriendService owner, String userId, WordList.DictionaryId dictionary, int turnSpeed, IRequestCallback callback) {
        this.kind = 0;
        this.owner = owner;
        this.invite = userId;
        this.dictionaryId = dictionary;
        this.count = turnSpeed;
        this.payload = callback;
    }

    public FriendService$InviteCallback(InviteSender owner, UserInvite userInvite, WordList.DictionaryId dictionary, int turnSpeed, String userId) {
        this.kind = 1;
        this.owner = owner;
        this.payload = userInvite;
        this.dictionaryId = dictionary;
        this.count = turnSpeed;
        this.invite = userId;
    }

    @Override
    public void onResponse(Response theInviteResponse) {
        int kind = this.kind;
        Object owner = this.owner;
        Object payload = this.payload;

        switch(kind) {
            case 0: {
                FriendService service = (FriendService)owner;
                IRequestCallback completion = (IRequestCallback)payload;

                // The Sent invite is stored before the caller's callback runs, so the caller
                // already finds it through getPendingBattleInvite.
                if (theInviteResponse.isSuccess()) {
                    FriendBattleInvite invite = new FriendBattleInvite(this.invite, this.dictionaryId, this.count, FriendBattleInvite$Direction.Sent);
                    service.setBattleInviteLocally(invite);
                } else if (theInviteResponse.theErrorCode == 6) {
                    String userId = this.invite;
                    service.removeBattleInvite(userId, null);
                }

                completion.onResponse(theInviteResponse);
            }
            return;
            default: {
                InviteSender inviteCenter = (InviteSender)owner;
                UserInvite invite = (UserInvite)payload;

                // Check if the user already has a request
                JSONObject duplicateProblem = null;
                // When invites.accept has an id, the invite takes that id and a fixed platform,
                // and the server reply is replaced by a local response with code 7.
                JSONObject invites = theInviteResponse.theData.optJSONObject("invites");

                if (invites != null) {
                    duplicateProblem = invites.optJSONObject("accept");
                }
                if (duplicateProblem != null && duplicateProblem.has("id")) {
                    invite.thePlatformType = Social$Platform.WordOn;
                    invite.theId = duplicateProblem.optString("id");

                    String errorMessage = ":(";
                    Integer errorCode = 7;

                    invite.theInviteResponse = new Response(errorMessage, errorCode, null);
                } else {
                    invite.theInviteResponse = theInviteResponse;
                }

                ((ArrayList) inviteCenter.theProcessedList).add((UserInvite) ((ArrayList) inviteCenter.theInviteQueue).remove(0));
                Response storedResponse = invite.theInviteResponse;
                boolean isSuccess = storedResponse != null && storedResponse.isSuccess();

                if (!isSuccess) {
                    // This class only ever lowers the flag, so one failed invite keeps it false.
                    inviteCenter.theResultFlag = false;
                } else {
                    AppCommController.inviteAction(theInviteResponse.theData);
                }

                // Continues with the next queued invite, using the same count, user id and
                // dictionary.
                inviteCenter.processQueue(this.count, this.invite, this.dictionaryId);
            }
            return;
        }
    }
}
