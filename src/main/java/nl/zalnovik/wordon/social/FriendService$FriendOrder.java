/*
 * One comparator class whose kind picks the rule. Kind 0 orders friends for
 * FriendService.getSortedList by connection status and then by name. Every other kind hands both
 * items to a stored two-argument function and uses its numeric result.
 */
package nl.zalnovik.wordon.social;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import nl.zalnovik.wordon.game.Player;
import nl.zalnovik.wordon.ui.search.SearchBaseFragment;
import nl.zalnovik.wordon.ui.search.SearchSocialFriendsFragment;
import nl.zalnovik.wordon.ui.tournament.InviteTournamentFragment;

public final class FriendService$FriendOrder implements Comparator {
    /**
     * Kind 0 needs a FriendService owner and any other value needs a Function2 owner; a mismatch
     * fails with ClassCastException on the first compare.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object owner;

    public FriendService$FriendOrder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public int compare(Object l, Object r) {
        int kind = this.kind;
        Object target = this.owner;
        switch(kind) {
            case 0: {
                // Online friends before offline ones, then by name
                FriendService service = (FriendService)target;
                Player left = (Player)l;
                Player right = (Player)r;
                FriendService$PlayerConnectionStatus leftStatus = service.getPlayerConnectionStatus(left.id);
                FriendService$PlayerConnectionStatus rightStatus = service.getPlayerConnectionStatus(right.id);

                // Only the Online-versus-Offline pair decides by status. Unknown on either side
                // falls through to the name, so an Unknown "Al" sorts before an Online "Bob".
                if (leftStatus == FriendService$PlayerConnectionStatus.Online && rightStatus == FriendService$PlayerConnectionStatus.Offline) {
                    return -1;
                } else if (leftStatus == FriendService$PlayerConnectionStatus.Offline && rightStatus == FriendService$PlayerConnectionStatus.Online) {
                    return 1;
                }

                // The comparison ignores case, so "al" and "AL" compare equal and keep their
                // relative order under the stable Collections.sort.
                return left.displayName.compareToIgnoreCase(right.displayName);
            }
            case 1: {
                Function2 function = (Function2)target;
                // Fails fast if the stored function is null. The function's result must be a
                // Number, or the cast throws.
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number)function.invoke(l, r)).intValue();
            }
            case 2: {
                Function2 function = (Function2)target;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number)function.invoke(l, r)).intValue();
            }
            default: {
                Function2 function = (Function2)target;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                return ((Number)function.invoke(l, r)).intValue();
            }
        }
    }
}
