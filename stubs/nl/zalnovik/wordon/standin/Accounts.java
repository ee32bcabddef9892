/*
 * The stand-in server's accounts (see StandInServer): guest and e-mail registration and login, resume
 * by token, forgotten and reset passwords, the verified age, and the player search.
 */
package nl.zalnovik.wordon.standin;

import java.util.Locale;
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
    return pCommand.startsWith("account/") || pCommand.equals("user/ageVerification") || pCommand.equals("user/search");
  }

  @Override
  int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException
  {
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
        if(tmpAccount == null || !tmpAccount.theEncodedPassword.equals(pArgs.optString("ep")))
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
          tmpReset.theEncodedPassword = pArgs.optString("ep");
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
      default:
        if(!pCommand.startsWith("account/"))
        {
          return -1;
        }
        // Another account command needs a session.
        return pSession.theAccount == null ? 252 : 0;
    }
    if(tmpAccount != null)
    {
      pSession.theAccount = tmpAccount;
      theServer.loginPayload(pOut, tmpAccount, pCommand);
    }
    return tmpError;
  }
}
