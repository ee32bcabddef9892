/*
 * Base for the login methods: each subclass carries its own credentials plus a server-issued
 * token, turns them into login, register and switch Requests, and writes itself to a JSON string.
 * create rebuilds the right subclass from that string by its "typ" field. getAuthHashValues
 * gathers hash and timestamp values from other managers, which a subclass may put in front of its
 * login credentials.
 */
package nl.zalnovik.wordon.user.authenticators;

import nl.zalnovik.wordon.user.messages.Inbox;

import java.util.HashMap;

import nl.zalnovik.wordon.AppParams;
import nl.zalnovik.wordon.net.commData.Request;
import nl.zalnovik.wordon.overview.OverviewDataManager;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.purchase.ShopManager;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.invite.InviteHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Authenticator {
   /**
    * Each subclass sets the same string create matches on, and serialize writes it as "typ".
    */
   public final String theAuthType;
   public String theAuthToken;

   /**
    * A null token is stored as "", and updateAuthToken follows the same rule.
    */
   public Authenticator(String authType, String authToken) {
      this.theAuthType = authType;
      if (authToken == null) {
         authToken = "";
      }

      this.theAuthToken = authToken;
   }

   /** Takes the token the server issued for this login. */
   public void updateAuthToken(String authToken) {
      this.theAuthToken = authToken == null ? "" : authToken;
   }

   /**
    * Returns null for null or empty input, for text that is not a JSON object, and for an unknown
    * or missing "typ": optString gives "", no case matches and index stays -1. Each case confirms
    * with equals after the hash-code match. If a subclass constructor throws JSONException, that
    * subclass comes back with empty credentials and token instead of null.
    */
   public static Authenticator create(String serialized) {
      if (serialized != null && !serialized.isEmpty()) {
         try {
            String type = (new JSONObject(serialized)).optString("typ");
            byte index = -1;
            switch(type.hashCode()) {
            case -854333772:
               if (type.equals("AuthEmail")) {
                  index = 0;
               }
               break;
            case -852244240:
               if (type.equals("AuthGuest")) {
                  index = 2;
               }
               break;
            case 1972504708:
               if (type.equals("AuthFB")) {
                  index = 1;
               }
            }

            if (index == 0) {
               try {
                  return new EmailAuthenticator(new JSONObject(serialized));
               } catch (JSONException e) {
                  e.printStackTrace();
                  return new EmailAuthenticator("", "", "");
               }
            }

            if (index == 1) {
               try {
                  return new FacebookAuthenticator(new JSONObject(serialized));
               } catch (JSONException e) {
                  e.printStackTrace();
                  return new FacebookAuthenticator("", "", "");
               }
            }

            if (index == 2) {
               try {
                  return new GuestAuthenticator(new JSONObject(serialized));
               } catch (JSONException e) {
                  e.printStackTrace();
                  return new GuestAuthenticator("", "", "");
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return null;
   }

   /**
    * "oh" is always present, as the overview's latest timestamp in string form; "ih", "ch", "sh",
    * "bh" and "it" are added only when their source value is not null. None of these keys overlap
    * the credential keys ("e", "ep", "at", "id") that subclasses add to the same map.
    */
   public static HashMap getAuthHashValues() {
      HashMap values = new HashMap();
      values.put("oh", String.valueOf(OverviewDataManager.getInstance().theLatestTimestamp));
      if (((InviteHandler) User.getInstance().theInvites).theInviteHash != null) {
         values.put("ih", ((InviteHandler) User.getInstance().theInvites).theInviteHash);
      }

      if (((JSONObject) AppParams.getInstance().theAttributes).optString("hash", null) != null) {
         values.put("ch", ((JSONObject) AppParams.getInstance().theAttributes).optString("hash", null));
      }

      if (ShopManager.getInstance().theShopHash != null) {
         values.put("sh", ShopManager.getInstance().theShopHash);
      }

      ManagedPlayerList blockedUsers = (ManagedPlayerList) Social.getInstance().theBlockedUsers;
      if (blockedUsers.theHash != null) {
         values.put("bh", blockedUsers.theHash);
      }

      Inbox inbox = (Inbox) User.getInstance().theInbox;
      if (inbox.theHash != null) {
         values.put("it", inbox.theHash);
      }

      return values;
   }

   public abstract String getAuthId();

   public abstract Request getLoginRequest(boolean withHashes);

   public abstract Request getRegisterRequest(String... args);

   /**
    * Used by subclasses that do not override it, GuestAuthenticator among them: no parameters and
    * an empty path.
    */
   public Request getSwitchRequest() {
      return new Request(null, "");
   }

   public abstract String serialize();
}
