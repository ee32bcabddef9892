/*
 * Holds the progress and onboarding flags kept for the signed-in user, plus two nested holders for
 * shorter-lived state. The no-argument constructor reads five "seen" flags from app-level storage
 * through DatabaseManager and creates fresh session and app-run holders. The JSON constructor runs
 * it first, then lays the per-user counters and flags on top, so the stored flags and both holders
 * are set whatever the JSON holds. gameStartedWithoutChat advances a counter and reports
 * milestones to AppStats.
 */
package nl.zalnovik.wordon.user;

import nl.zalnovik.wordon.storage.DatabaseManager;


import nl.zalnovik.wordon.AppStats;

import org.json.JSONObject;

public final class UserStats {
   /**
    * Final, so one app-run holder lasts as long as this object; session is not final and can be
    * replaced by a fresh SessionStats.
    */
   public final AppRunStats app;
   public SessionStats session;
   public int gameTurnsPlayed = 0;
   /**
    * Starts at 1, and the JSON constructor falls back to the same 1 when "highestSkill" is absent.
    */
   public int highestSkillLevel = 1;
   public boolean hasUsedHints = false;
   public boolean hasUsedPeek = false;
   public boolean hasUsedOfferwall = false;
   public boolean hasSentInvite = false;
   public boolean hasSearchedRandomGame = false;
   public int consecutiveGamesWithoutChat = 0;
   public boolean hasVisitedShop = false;
   public boolean hasBoughtVirtualItem = false;
   public boolean hasBoughtMoneyItem = false;
   public boolean hasSeenTipSendWordOns = false;
   public boolean hasSeenTipUseWordOns = false;
   public boolean hasSeenTipEndGame = false;
   public boolean hasSeenTipChangeDictionary = false;
   public boolean hasSeenTipClaimTournamentReward = false;
   public boolean hasSeenTipProfileGift = false;
   public boolean hasSeenTipFinishedGamesInfo = false;
   public boolean hasSeenTipStartTournamentGame = false;
   public boolean hasSeenTipTournamentDiscardScore = false;
   public boolean hasSeenTipBattlePlayWord = false;
   public boolean hasSeenTipBattleRematch = false;
   public boolean hasSeenTipAddFriend = false;
   /**
    * These five flags are never read from the user JSON; the constructor fills each one from
    * app-level storage, passing false as the fallback.
    */
   public boolean theHasSeenTipGroupChatIcon;
   public boolean theHasSeenTournamentRules;
   public boolean theHasSeenBattleAnnouncement;
   public boolean theHasSeenChallengesHowToPlay;
   public boolean theHasSeenChallengesFewTurnsInfo;

   public UserStats() {
      this.theHasSeenTipGroupChatIcon = DatabaseManager.getInstance().appGet("seenGroupChat", false);
      this.theHasSeenTournamentRules = DatabaseManager.getInstance().appGet("seenTournamentRules", false);
      this.theHasSeenBattleAnnouncement = DatabaseManager.getInstance().appGet("seenBattleAnnounce", false);
      this.theHasSeenChallengesHowToPlay = DatabaseManager.getInstance().appGet("seenChallengesHowToPlay", false);
      this.theHasSeenChallengesFewTurnsInfo = DatabaseManager.getInstance().appGet("seenChallengesFewTurnsInfo", false);
      this.session = new SessionStats();
      this.app = new AppRunStats();
   }

   /**
    * Calling this() first matters: it loads the stored flags and creates session and app, which
    * this constructor never touches. Every optInt and optBoolean falls back to the same value as
    * the field initialiser, so a missing key, a non-matching value or an empty object leaves that
    * field at its default.
    */
   public UserStats(JSONObject object) {
      this();
      this.consecutiveGamesWithoutChat = object.optInt("cgNoChat", 0);
      this.gameTurnsPlayed = object.optInt("turns", 0);
      this.highestSkillLevel = object.optInt("highestSkill", 1);
      this.hasUsedHints = object.optBoolean("hint", false);
      this.hasUsedPeek = object.optBoolean("peek", false);
      this.hasUsedOfferwall = object.optBoolean("offerwall", false);
      this.hasSentInvite = object.optBoolean("sentInvite", false);
      this.hasSearchedRandomGame = object.optBoolean("searchedRandom", false);
      this.hasVisitedShop = object.optBoolean("visitedShop", false);
      this.hasBoughtVirtualItem = object.optBoolean("boughtVirtual", false);
      this.hasBoughtMoneyItem = object.optBoolean("boughtMoney", false);
      this.hasSeenTipSendWordOns = object.optBoolean("tipSendWordons", false);
      this.hasSeenTipUseWordOns = object.optBoolean("tipUseWordons", false);
      this.hasSeenTipEndGame = object.optBoolean("tipGameEnd", false);
      this.hasSeenTipChangeDictionary = object.optBoolean("tipChangeDict", false);
      this.hasSeenTipClaimTournamentReward = object.optBoolean("tipClaimTnmtReward", false);
      this.hasSeenTipFinishedGamesInfo = object.optBoolean("tipSeenFinishedGames", false);
      this.hasSeenTipStartTournamentGame = object.optBoolean("tipSeenStartTnmtGame", false);
      this.hasSeenTipTournamentDiscardScore = object.optBoolean("tipSeenTnmtDiscardScore", false);
      this.hasSeenTipProfileGift = object.optBoolean("tipSeenProfileGift", false);
      this.hasSeenTipBattlePlayWord = object.optBoolean("tipSeenBattlePlayWord", false);
      this.hasSeenTipBattleRematch = object.optBoolean("tipSeenBattleRematch", false);
      this.hasSeenTipAddFriend = object.optBoolean("tipSeenAddFriend", false);
   }

   /**
    * Counts one more game begun without chat and logs an event only when the count lands exactly
    * on 3, 6 or 10. For example, going from 5 to 6 logs "game_nochat_6", while 7, 8 and 11 onward
    * log nothing. Because the checks test equality, each event fires once as the count climbs past
    * it.
    */
   public final void gameStartedWithoutChat() {
      ++this.consecutiveGamesWithoutChat;
      if (this.consecutiveGamesWithoutChat == 3) {
         AppStats.getInstance().logFirebaseEvent("game_nochat_3", null, null);
      } else if (this.consecutiveGamesWithoutChat == 6) {
         AppStats.getInstance().logFirebaseEvent("game_nochat_6", null, null);
      }

      if (this.consecutiveGamesWithoutChat == 10) {
         AppStats.getInstance().logFirebaseEvent("game_nochat_10", null, null);
      }

   }

   /** What this run of the app has shown, whichever user is signed in: the welcome popup. */
   public static final class AppRunStats {
      public boolean hasSeenWelcome = false;
   }

   /**
    * Per-session flags, all starting false except shouldResignTimedOutGames, which starts true.
    */
   public static final class SessionStats {
      public boolean hasSeenGuestReminderSuggestion = false;
      public boolean hasSeenPlayerSuggestions = false;
      public boolean hasSeenReetenBox = false;
      public boolean shouldCheckForNewlyFinishedGames = false;
      public boolean shouldResignTimedOutGames = true;
      public boolean hasSeenFriendsOnlineNotification = false;

      public SessionStats() {
      }
   }
}
