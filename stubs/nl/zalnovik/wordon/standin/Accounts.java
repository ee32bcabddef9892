/*
 * The stand-in server's accounts (see StandInServer): guest and e-mail registration and login, resume
 * by token, forgotten and reset passwords, the verified age, the player search, and the account
 * settings: the linked sign-ins, linking, unlinking and switching to an e-mail, changing its address and password,
 * and the deletion.
 */
package nl.zalnovik.wordon.standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import nl.zalnovik.wordon.standin.StandInServer.Account;
import nl.zalnovik.wordon.standin.StandInServer.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Accounts extends StandInServer.Area
{
  Accounts(StandInServer pServer)
  {
    super(pServer);
  }

  @Override
  boolean knows(String pCommand)
  {
    return pCommand.startsWith("account/") || pCommand.equals("user/ageVerification") || pCommand.equals("user/search")
           || pCommand.equals("user/authenticators") || pCommand.equals("user/linkEmail");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
    if(pSession.theAccount == null && (pCommand.startsWith("user/") || SETTINGS.contains(pCommand)))
    {
      // The player's own settings need a session.
      return 252;
    }
    int tmpError = 0;
    Account tmpAccount = null;
    switch(pCommand)
    {
      case "account/registerGuest":
        tmpAccount = theServer.register(null, "Guest" + (theServer.theAccounts.size() + 1));
        break;
      case "account/registerEmail":
        String tmpEmail = pArgs.optString("e");
        tmpError = !tmpEmail.contains("@") ? 3 : pArgs.optString("n").isEmpty() ? 2 : theServer.theEmails.containsKey(tmpEmail) ? 5 : 0;
        if(tmpError == 0)
        {
          tmpAccount = theServer.register(tmpEmail, pArgs.optString("n"));
        }
        break;
      case "account/loginGuest":
      case "account/loginEmail":
        tmpAccount = pCommand.equals("account/loginGuest") ? theServer.theAccounts.get(pArgs.optString("id")) : theServer.theEmails.get(pArgs.optString("e"));
        // Wrong or unknown credentials: the client's "wrong password" code.
        if(tmpAccount == null || !(pCommand.equals("account/loginEmail") ? emailPassword(tmpAccount) : tmpAccount.theEncodedPassword).equals(pArgs.optString("ep")))
        {
          tmpAccount = null;
          tmpError = 4;
        }
        break;
      case "account/resume":
        tmpAccount = theServer.theTokens.get(pArgs.optString("tkn"));
        tmpError = tmpAccount == null ? 4 : 0;
        break;
      case "account/forgotPassword":
        Account tmpForgotten = theServer.theEmails.get(pArgs.optString("e"));
        tmpError = tmpForgotten == null ? 6 : 0;
        if(tmpForgotten != null)
        {
          // Upper-case, as the app sends the code the player types.
          tmpForgotten.theResetCode = UUID.randomUUID().toString().substring(0, 6).toUpperCase(Locale.ROOT);
          theServer.theMails.put(tmpForgotten.theEmail, tmpForgotten.theResetCode);
          System.out.println("Stand-in: reset code for " + tmpForgotten.theEmail + ": " + tmpForgotten.theResetCode);
        }
        break;
      case "account/resetPassword":
        Account tmpReset = theServer.theEmails.get(pArgs.optString("e"));
        tmpError = tmpReset == null || tmpReset.theResetCode == null || !tmpReset.theResetCode.equalsIgnoreCase(pArgs.optString("c")) ? 6 : 0;
        if(tmpError == 0)
        {
          setEmailPassword(tmpReset, pArgs.optString("ep"));
          tmpReset.theResetCode = null;
        }
        break;
      case "user/ageVerification":
        pSession.theAccount.theAge = pArgs.optInt("va", -1);
        break;
      case "user/search":
        JSONArray tmpFound = new JSONArray();
        String tmpName = pArgs.optString("n").toLowerCase(Locale.ROOT);
        for(Account tmpOther : theServer.theAccounts.values())
        {
          if(tmpOther != pSession.theAccount && !tmpName.isEmpty() && tmpOther.theName.toLowerCase(Locale.ROOT).contains(tmpName))
          {
            tmpFound.put(new JSONObject().put("id", tmpOther.theId).put("n", tmpOther.theName).put("b", tmpOther.theBorder));
          }
        }
        pOut.put("search", tmpFound);
        break;
      case "user/authenticators":
        // The account's linked sign-ins: "e" its e-mail address (this stand-in links no Facebook).
        JSONObject tmpLinked = new JSONObject();
        if(pSession.theAccount.theEmail != null)
        {
          tmpLinked.put("e", new JSONObject().put("eml", pSession.theAccount.theEmail));
        }
        pOut.put("a", tmpLinked);
        break;
      case "user/linkEmail":
        String tmpLink = pArgs.optString("e");
        tmpError = !tmpLink.contains("@") ? 3 : theServer.theEmails.containsKey(tmpLink) || pSession.theAccount.theEmail != null ? 5 : 0;
        if(tmpError == 0)
        {
          Account tmpLinking = pSession.theAccount;
          tmpLinking.theEmail = tmpLink;
          theEmailPasswords.put(tmpLinking, pArgs.optString("ep"));
          tmpLinking.theName = pArgs.optString("n", tmpLinking.theName);
          theServer.theEmails.put(tmpLink, tmpLinking);
          pOut.put("auth", new JSONObject().put("tkn", tmpLinking.theToken)).put("u", new JSONObject().put("n", tmpLinking.theName));
        }
        break;
      case "user/editProfile":
        if(pArgs.has("n"))
        {
          // A new name is the players area's.
          return -1;
        }
        // The e-mail sign-in's new address ("e") and/or password ("ep"): 3 an address without "@", 5 another account's, 6 no e-mail sign-in.
        Account tmpEditing = pSession.theAccount;
        String tmpNew = pArgs.optString("e", tmpEditing.theEmail);
        Account tmpHolder = theServer.theEmails.get(tmpNew);
        tmpError = tmpEditing.theEmail == null ? 6 : !tmpNew.contains("@") ? 3 : tmpHolder != null && tmpHolder != tmpEditing ? 5 : 0;
        if(tmpError == 0)
        {
          theServer.theEmails.remove(tmpEditing.theEmail);
          tmpEditing.theEmail = tmpNew;
          theServer.theEmails.put(tmpNew, tmpEditing);
          if(pArgs.has("ep"))
          {
            setEmailPassword(tmpEditing, pArgs.optString("ep"));
          }
          pOut.put("auth", new JSONObject().put("tkn", tmpEditing.theToken));
        }
        break;
      case "account/unlinkAuthenticator":
        // "d" the sign-in to drop, while the one in use ("c") stays; only an e-mail link can go here.
        Account tmpUnlinking = pSession.theAccount;
        tmpError = !pArgs.optString("d").equals("e") || pArgs.optString("c").equals("e") || tmpUnlinking.theEmail == null ? 6 : 0;
        if(tmpError == 0)
        {
          theServer.theEmails.remove(tmpUnlinking.theEmail);
          theEmailPasswords.remove(tmpUnlinking);
          tmpUnlinking.theEmail = null;
          pOut.put("auth", new JSONObject().put("tkn", tmpUnlinking.theToken));
        }
        break;
      case "account/switchAuthenticator":
        // Signing in with the linked e-mail from now on: its password must match.
        Account tmpSwitching = pSession.theAccount;
        JSONObject tmpCredentials = pArgs.optJSONObject("c");
        tmpError = !pArgs.optString("t").equals("e") || tmpSwitching.theEmail == null ? 6
                 : tmpCredentials == null || !emailPassword(tmpSwitching).equals(tmpCredentials.optString("ep")) ? 4 : 0;
        if(tmpError == 0)
        {
          pOut.put("auth", new JSONObject().put("tkn", tmpSwitching.theToken));
        }
        break;
      case "account/requestDeletion":
        String tmpCode = UUID.randomUUID().toString().substring(0, 8);
        theDeletionCodes.put(pSession.theAccount, tmpCode);
        pOut.put("code", tmpCode);
        break;
      case "account/confirmDeletion":
        tmpError = !pArgs.optString("code").equals(theDeletionCodes.get(pSession.theAccount)) ? 6 : 0;
        if(tmpError == 0)
        {
          theDeletionCodes.remove(pSession.theAccount);
          theServer.delete(pSession.theAccount);
        }
        break;
      default:
        return -1;
    }
    if(tmpAccount != null)
    {
      pSession.theAccount = tmpAccount;
      theServer.loginPayload(pOut, tmpAccount, pCommand);
    }
    return tmpError;
  }

  private static final List<String> SETTINGS = Arrays.asList("account/unlinkAuthenticator", "account/switchAuthenticator",
                                                              "account/requestDeletion", "account/confirmDeletion");

  /** The password of an account's e-mail sign-in: its own where the e-mail was linked later, else the account's. */
  private String emailPassword(Account pAccount)
  {
    return theEmailPasswords.getOrDefault(pAccount, pAccount.theEncodedPassword);
  }

  /** Sets the password of the account's e-mail sign-in. */
  private void setEmailPassword(Account pAccount, String pPassword)
  {
    if(theEmailPasswords.containsKey(pAccount))
    {
      theEmailPasswords.put(pAccount, pPassword);
    }
    else
    {
      pAccount.theEncodedPassword = pPassword;
    }
  }

  /** The passwords of e-mails linked to accounts that have a sign-in of their own (a guest's). */
  private final Map<Account, String> theEmailPasswords = new HashMap<>();
  /** The code each account's deletion request was given, which its confirmation must carry. */
  private final Map<Account, String> theDeletionCodes = new HashMap<>();
}
