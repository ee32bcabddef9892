/*
 * Logs in through a Facebook access token and keeps the Facebook id next to it. The login,
 * register and switch requests send the access token under "at" and do not send the id. serialize
 * writes "fid" and "fat" so that the JSON constructor and Authenticator.create can rebuild the
 * same object.
 */
package nl.zalnovik.wordon.user.authenticators;

import java.util.HashMap;

import nl.zalnovik.wordon.net.commData.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookAuthenticator extends Authenticator {
   public final String theFacebookId;
   public final String theAccessToken;

   public FacebookAuthenticator(String facebookId, String accessToken, String authToken) {
      super("AuthFB", authToken);
      this.theFacebookId = facebookId;
      this.theAccessToken = accessToken;
   }

   public FacebookAuthenticator(JSONObject object) {
      super("AuthFB", object.optString("tkn"));
      this.theFacebookId = object.optString("fid");
      this.theAccessToken = object.optString("fat");
   }

   @Override
   public final String getAuthId() {
      return "f";
   }

   @Override
   public final Request getLoginRequest(boolean withHashes) {
      HashMap values;
      if (withHashes) {
         values = getAuthHashValues();
      } else {
         values = new HashMap();
      }

      values.put("at", this.theAccessToken);
      return new Request(values, "account/loginFacebook");
   }

   @Override
   public final Request getRegisterRequest(String... args) {
      HashMap values = new HashMap();
      values.put("at", this.theAccessToken);
      return new Request(values, "account/registerFacebook");
   }

   @Override
   public final Request getSwitchRequest() {
      HashMap credentials = new HashMap();
      credentials.put("at", this.theAccessToken);
      HashMap values = new HashMap();
      values.put("t", "f");
      values.put("c", credentials);
      return new Request(values, "account/switchAuthenticator");
   }

   @Override
   public final String serialize() {
      JSONObject object = new JSONObject();

      try {
         object.put("typ", this.theAuthType);
         object.put("tkn", this.theAuthToken);
         object.put("fid", this.theFacebookId);
         object.put("fat", this.theAccessToken);
         String result = object.toString();
         return result;
      } catch (JSONException e) {
         e.printStackTrace();
         return "";
      }
   }
}
