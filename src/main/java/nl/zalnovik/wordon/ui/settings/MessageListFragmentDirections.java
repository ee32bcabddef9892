/*
 * Lets the message list screen start any of the app-wide navigation actions through its own class:
 * each static method calls the matching factory in NavigationOverviewDirections with the same
 * arguments and returns the result. No work happens here beyond that hand-off, so behaviour
 * changes belong in the shared factory.
 */
package nl.zalnovik.wordon.ui.settings;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import nl.zalnovik.wordon.NavigationOverviewDirections;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToGameBattle;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToGameVersus;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToGameVersusChat;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToProfile;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToSendGameInvite;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToShop;
import nl.zalnovik.wordon.NavigationOverviewDirections.GlobalToTournamentChat;
import nl.zalnovik.wordon.user.invite.InviteHandler;

public class MessageListFragmentDirections {
  /**
   * Blocks instantiation; there is no instance state to create.
   */
  private MessageListFragmentDirections() {
  }

  @NonNull
  public static NavDirections globalToBlocklist() {
    return NavigationOverviewDirections.globalToBlocklist();
  }

  @NonNull
  public static GlobalToGameBattle globalToGameBattle(@NonNull String gameId,
      @NonNull String opponentName) {
    return NavigationOverviewDirections.globalToGameBattle(gameId, opponentName);
  }

  @NonNull
  public static GlobalToGameVersus globalToGameVersus(@NonNull String gameId) {
    return NavigationOverviewDirections.globalToGameVersus(gameId);
  }

  /**
   * gameId is the only argument and is forwarded unchanged to the game-versus chat factory.
   */
  @NonNull
  public static GlobalToGameVersusChat globalToGameVersusChat(@NonNull String gameId) {
    return NavigationOverviewDirections.globalToGameVersusChat(gameId);
  }

  @NonNull
  public static GlobalToProfile globalToProfile() {
    return NavigationOverviewDirections.globalToProfile();
  }

  @NonNull
  public static NavDirections globalToProfileEdit() {
    return NavigationOverviewDirections.globalToProfileEdit();
  }

  /**
   * Argument-free action, so the plain NavDirections from the delegate is returned as is.
   */
  @NonNull
  public static NavDirections globalToRestoreSession() {
    return NavigationOverviewDirections.globalToRestoreSession();
  }

  @NonNull
  public static GlobalToSendGameInvite globalToSendGameInvite(
      @NonNull InviteHandler.InviteType inviteType) {
    return NavigationOverviewDirections.globalToSendGameInvite(inviteType);
  }

  @NonNull
  public static GlobalToShop globalToShop() {
    return NavigationOverviewDirections.globalToShop();
  }

  /**
   * Both Strings go to the delegate positionally as tournamentId, displayName; keep that order at
   * call sites, since a swap still compiles.
   */
  @NonNull
  public static GlobalToTournamentChat globalToTournamentChat(@NonNull String tournamentId,
      @NonNull String displayName) {
    return NavigationOverviewDirections.globalToTournamentChat(
            tournamentId, displayName);
  }
}
