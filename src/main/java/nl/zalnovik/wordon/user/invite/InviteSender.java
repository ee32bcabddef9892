package nl.zalnovik.wordon.user.invite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import nl.zalnovik.wordon.game.WordList;
import nl.zalnovik.wordon.interfaces.IInviteHandlerCallback;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.social.FriendService$InviteCallback;
import nl.zalnovik.wordon.user.RemoteUser;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInvite;

/** Define the sending of game invitations. */
public final class InviteSender {
    /**
     * These fields are typed Object because the two constructors use them differently: lists for
     * invite sending, arrays for table sync.
     */
    public Object   theProcessedList;
    public boolean    theResultFlag;
    public Object       theCallback;
    public Object    theInviteQueue;
    public boolean  theIsBusyFlag = false;

    /**
     * Process an invite queue.
     * @param the_play_length The play length value sent with a regular invite.
     */
    public final void processQueue(final int the_play_length, final String the_tournament_id, final WordList.DictionaryId the_dictionary_id) {
        // An empty queue means the batch is done, so the busy flag clears and the result is
        // reported.
        if (((ArrayList)this.theInviteQueue).size() <= 0) {
            this.theIsBusyFlag = false;

            // The code stays 1 only if every invite succeeded or none were processed; otherwise it
            // is the first non-1 code, and an invite with no response counts as 251.
            int error_code = 1;
            for (final UserInvite user_invite : ((ArrayList<UserInvite>)this.theProcessedList)) {
                error_code = user_invite.theInviteResponse != null ? user_invite.theInviteResponse.theErrorCode : 251;
                if (error_code != 1) {
                    break;
                }
            }

            final Response response = new Response(this.theResultFlag ? ":)" : ":(", error_code, null);

            // Callback & reset
            if (this.theCallback != null) ((IInviteHandlerCallback) this.theCallback).onResponse(response, (ArrayList<UserInvite>)this.theProcessedList);
            // The callback is cleared so a finished batch cannot report twice.
            this.theCallback = null;
            return;
        }

        // Get invite
        final UserInvite invite = ((ArrayList<UserInvite>)this.theInviteQueue).get(0);

        // Set data
        final HashMap request_data = new HashMap();

        String url;
        // A null tournament id sends a regular invite with dictionary and length; otherwise only
        // the tournament id is sent.
        if (the_tournament_id == null) {
            request_data.put("d", the_dictionary_id.theDictionaryId);
            request_data.put("t", the_play_length);
            url = "game/invite";
        } else {
            request_data.put("o", the_tournament_id);
            url = "game/inviteTournament";
        }

        // Add the invitee id, keyed by platform type
        switch (invite.thePlatformType.ordinal()) {
            // Ordinal 0 maps to "w" and 1 to "f"; other platform types send no invitee id.
            // Reordering the enum changes the keys.
            case 0:
                request_data.put("w", invite.theId);
                break;
            case 1:
                request_data.put("f", invite.theId);
                break;
        }

        // Send request
        final Request request = new Request(request_data, url);
        ((RemoteUser)User.getInstance().theRemoteUser).sendRequest(request, new FriendService$InviteCallback(this, invite, the_dictionary_id, the_play_length, the_tournament_id));

        return;
    }

    /** Constructor. */
    public InviteSender() {
        this.theInviteQueue = new ArrayList<String>();
        this.theProcessedList = new ArrayList<UserInvite>();
        this.theResultFlag = true;
    }

    /**
     * Send invites to a list of users.
     * @param the_dictionary_id      The dictionary for a regular invite
     * @param the_game_length        The play length for a regular invite
     * @param the_tournament_id      A tournament ID, if this is tournament related matchmaking
     * @param the_invite_list        List of users to invite
     * @param the_callback           A sending callback interface
     */
    public final void send(final WordList.DictionaryId the_dictionary_id, final int the_game_length, final String the_tournament_id, ArrayList<UserInvite> the_invite_list, final IInviteHandlerCallback the_callback) {
        // A busy sender or an empty list is rejected with code 1 and a null list, leaving the
        // current batch untouched.
        if (this.theIsBusyFlag || (the_invite_list.size() <= 0)) {
            the_callback.onResponse(new Response(":(", 1, null), null);
            return;
        }

        // Validate limit
        if (the_invite_list.size() > 20) {
            // At most 20 invitees per batch.
            the_callback.onResponse(new Response(":(", 1, null), null);
            return;
        }

        // Create & set data
        this.theIsBusyFlag = true;
        this.theResultFlag = true;
        this.theCallback = the_callback;
        // Copied so that later changes to the caller's list do not alter the queue.
        this.theInviteQueue = new ArrayList(the_invite_list);
        this.theProcessedList = new ArrayList<UserInvite>();

        // Sends the first request; the response callback continues the queue.
        this.processQueue(the_game_length, the_tournament_id, the_dictionary_id);
    }

    /** Constructor.
     * @param the_size The amount of tables to keep track of.
     */
    public InviteSender(final int the_size) {
        // In table-sync mode, theCallback holds per-table counts, theInviteQueue the last reported
        // observed state and theProcessedList the result buffer.
        this.theCallback = new long[the_size];
        this.theInviteQueue = new boolean[the_size];
        this.theProcessedList = new int[the_size];

        Arrays.fill(((long[]) this.theCallback), 0);
        Arrays.fill(((boolean[]) this.theInviteQueue), false);
    }

    /** Retrieve per table 0 (unchanged), 1 (now observed) or 2 (no longer observed), or null if no sync is pending. */
    public final int[] getTablesToSync() {
        synchronized (this) {
            // A sync is pending only while the busy flag is set and the result flag is clear; both
            // are reset below, so later calls return null until they are set again.
            if (!this.theIsBusyFlag || this.theResultFlag) return null;

            for (int i = 0, n = ((long[]) this.theCallback).length; i < n; i++) {
                // A table counts as observed while its count is positive.
                final boolean state_changed = ((long[]) this.theCallback)[i] > 0;
                // Example: a count of 2 that was previously unobserved gives 1; a count of 0 that
                // was previously observed gives 2.
                if (state_changed != ((boolean[]) this.theInviteQueue)[i]) {
                    ((int[]) this.theProcessedList)[i] = (state_changed ? 1 : 2);
                }
                else {
                    ((int[]) this.theProcessedList)[i] = 0;
                }
                ((boolean[]) this.theInviteQueue)[i] = state_changed;
            }

            this.theResultFlag = true;
            this.theIsBusyFlag = false;
            // The same array is returned on every call, and the next sync overwrites its contents.
            return (int[])this.theProcessedList;
        }
    }
}
