/*
 * Logs in as a guest identified by a user id and an encoded password. Registering sends no
 * parameters, and since getSwitchRequest is not overridden a guest gets the base request with an
 * empty path. serialize stores "uid" and "pwd" beside the token under the keys the JSON
 * constructor reads.
 */
package nl.zalnovik.wordon.user.authenticators;

import java.util.HashMap;

import nl.zalnovik.wordon.net.commData.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuestAuthenticator extends Authenticator {
   public String theUserId = "";
   public String theEncodedPassword = "";

   /**
    * Id, password and token all start empty.
    */
   public GuestAuthenticator() {
      super("AuthGuest", "");
   }

   public GuestAuthenticator(String userId, String encodedPassword, String authToken) {
      super("AuthGuest", authToken);
      this.theUserId = userId;
      this.theEncodedPassword = encodedPassword;
   }

   /**
    * optString gives "" for a missing key, so a stored object without "uid" or "pwd" yields empty
    * credentials, not null.
    */
   public GuestAuthenticator(JSONObject object) {
      super("AuthGuest", object.optString("tkn"));
      this.theUserId = "";
      this.theEncodedPassword = "";
      String userId = object.optString("uid");
      String encodedPassword = object.optString("pwd");
      this.theUserId = userId;
      this.theEncodedPassword = encodedPassword;
   }

   @Override
   public final String getAuthId() {
      return "_";
   }

   @Override
   public final Request getLoginRequest(boolean withHashes) {
      HashMap values;
      if (withHashes) {
         values = getAuthHashValues();
      } else {
         values = new HashMap();
      }

      values.put("id", this.theUserId);
      values.put("ep", this.theEncodedPassword);
      return new Request(values, "account/loginGuest");
   }

   @Override
   public final Request getRegisterRequest(String... args) {
      return new Request(null, "account/registerGuest");
   }

   @Override
   public final String serialize() {
      JSONObject object = new JSONObject();

      try {
         object.put("typ", this.theAuthType);
         object.put("tkn", this.theAuthToken);
         object.put("uid", this.theUserId);
         object.put("pwd", this.theEncodedPassword);
         String result = object.toString();
         return result;
      } catch (JSONException e) {
         e.printStackTrace();
         return "";
      }
   }
}
