/*
 * Logs in with an email address and an already encoded password, and provides convertPassword as a
 * static helper that salts and hashes a password. The keys serialize writes ("typ", "tkn", "eml",
 * "pwd") are the ones the JSON constructor and Authenticator.create read back.
 */
package nl.zalnovik.wordon.user.authenticators;

import androidx.constraintlayout.core.SolverVariable$Type$EnumUnboxingSharedUtility;

import java.util.HashMap;

import nl.zalnovik.wordon.net.commData.Request;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class EmailAuthenticator extends Authenticator {
   public String theEmail = "";
   public String theEncodedPassword = "";

   public EmailAuthenticator(String email, String encodedPassword, String authToken) {
      super("AuthEmail", authToken);
      this.theEmail = email;
      this.theEncodedPassword = encodedPassword;
   }

   public EmailAuthenticator(JSONObject object) {
      super("AuthEmail", object.optString("tkn"));
      this.theEmail = object.optString("eml");
      this.theEncodedPassword = object.optString("pwd");
   }

   // type is a 1-based scheme: 1 plain, 2 salted MD5, 3 salted SHA-1 over the scheme-2 result
   public static String convertPassword(String password, int type) {
      // Only this value picks which branch runs. In each of the three branches type 0 throws a
      // NullPointerException, and a combination with no matching case returns "".
      int ordinal = SolverVariable$Type$EnumUnboxingSharedUtility.ordinal(1);
      if (ordinal != 0) {
         if (ordinal == 1) {
            if (type == 0) {
               throw null;
            }
            // Here type 2 comes back unchanged and type 3 becomes the 40-character lowercase hex
            // SHA-1 of the password plus the SHA salt; type 1 and others give "".
            int index = type - 1;
            if (index != 1) {
               if (index != 2) {
                  return "";
               }
               String salted = password.concat("YOUR_SHA_SALT");
               char[] hex = Hex.encodeHex(DigestUtils.sha(salted));
               password = new String(hex);
            }
            return password;
         }
         if (ordinal == 2) {
            if (type == 0) {
               throw null;
            }
            if (type - 1 == 2) {
               return password;
            }
         }
      } else {
         if (type == 0) {
            throw null;
         }
         int index = type - 1;
         if (index == 0) {
            return password;
         }
         // MD5 gives 16 bytes, so the hex result is 32 lowercase characters.
         if (index == 1) {
            String salted = password.concat("YOUR_MD5_SALT");
            char[] hex = Hex.encodeHex(DigestUtils.md5(salted));
            return new String(hex);
         }
         // The nested call with type 2 supplies the 32-character MD5 hex, the SHA salt is
         // appended, and the SHA-1 digest comes back as 40 hex characters.
         if (index == 2) {
            String salted = convertPassword(password, 2) + "YOUR_SHA_SALT";
            char[] hex = Hex.encodeHex(DigestUtils.sha(salted));
            return new String(hex);
         }
      }
      return "";
   }

   @Override
   public final String getAuthId() {
      return "e";
   }

   @Override
   public final Request getLoginRequest(boolean withHashes) {
      HashMap values;
      if (withHashes) {
         values = getAuthHashValues();
      } else {
         values = new HashMap();
      }

      values.put("e", this.theEmail);
      values.put("ep", this.theEncodedPassword);
      return new Request(values, "account/loginEmail");
   }

   @Override
   public final Request getRegisterRequest(String... args) {
      HashMap values = new HashMap();
      values.put("e", this.theEmail);
      values.put("n", args[0]);
      return new Request(values, "account/registerEmail");
   }

   @Override
   public final Request getSwitchRequest() {
      HashMap credentials = new HashMap();
      credentials.put("ep", this.theEncodedPassword);
      HashMap values = new HashMap();
      values.put("t", "e");
      values.put("c", credentials);
      return new Request(values, "account/switchAuthenticator");
   }

   @Override
   public final String serialize() {
      JSONObject object = new JSONObject();

      try {
         object.put("typ", this.theAuthType);
         object.put("tkn", this.theAuthToken);
         object.put("eml", this.theEmail);
         object.put("pwd", this.theEncodedPassword);
         String result = object.toString();
         return result;
      } catch (JSONException e) {
         e.printStackTrace();
         return "";
      }
   }
}
