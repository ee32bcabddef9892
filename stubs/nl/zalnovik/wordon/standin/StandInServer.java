/*
 * A stand-in for the game's two servers, the game server and the friends server: not those servers,
 * a plain local replacement so that the app's network code runs on this machine. It listens on
 * 127.0.0.1 at the ports given, with a self-signed certificate made at start by the JDK's keytool,
 * and speaks the app's framing: UTF-8 JSON messages, each ended by one 0x00 byte. The first message
 * of a connection is the handshake (answered {"result":":)","t":<now>}; the friends server wants the
 * header "AUTH <token>" of a known account); a message without "c" is a heartbeat (answered {}); a
 * request {"c","a","rid"} is answered {"rid","result":":)"|":(","err",...}. It keeps the accounts
 * (guest, e-mail register and login, password reset, resume by token; a session ends with its
 * connection) and the app parameters, and answers every other command with the smallest answer
 * that lets the app go on. Start: see README; arguments: game port, friends port.
 */
package nl.zalnovik.wordon.standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer
{
  public static void main(String[] pArgs) throws Exception
  {
    StandInServer tmpServer = new StandInServer(pArgs.length > 0 ? Integer.parseInt(pArgs[0]) : 9443,
                                                pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : 9444);
    System.out.println("Stand-in game server on 127.0.0.1:" + tmpServer.theGameSocket.getLocalPort()
                       + ", friends server on 127.0.0.1:" + tmpServer.theFriendsSocket.getLocalPort());
    // Serves until the process is stopped.
    Thread.currentThread().join();
  }

  public StandInServer(int pGamePort, int pFriendsPort) throws Exception
  {
    SSLContext tmpContext = makeContext();
    InetAddress tmpLocal = InetAddress.getByName("127.0.0.1");
    theGameSocket = tmpContext.getServerSocketFactory().createServerSocket(pGamePort, 50, tmpLocal);
    theFriendsSocket = tmpContext.getServerSocketFactory().createServerSocket(pFriendsPort, 50, tmpLocal);
    theAppParams.put("hash", "1").put("rc_host", "https://127.0.0.1");
    listen(theGameSocket, false);
    listen(theFriendsSocket, true);
  }

  public void close() throws Exception
  {
    theGameSocket.close();
    theFriendsSocket.close();
  }

  /** A key and a certificate that signs itself, made by keytool into a file that is read and removed. */
  private static SSLContext makeContext() throws Exception
  {
    File tmpFile = File.createTempFile("standin", ".p12");
    tmpFile.delete();
    String tmpKeytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
    Process tmpProcess = new ProcessBuilder(tmpKeytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
        "-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
        "-keystore", tmpFile.getPath(), "-storepass", "standin", "-keypass", "standin")
        .redirectErrorStream(true).start();
    tmpProcess.getInputStream().readAllBytes();
    tmpProcess.waitFor();
    KeyStore tmpStore = KeyStore.getInstance("PKCS12");
    try(InputStream tmpInput = new FileInputStream(tmpFile))
    {
      tmpStore.load(tmpInput, "standin".toCharArray());
    }
    tmpFile.delete();
    KeyManagerFactory tmpKeys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    tmpKeys.init(tmpStore, "standin".toCharArray());
    SSLContext tmpContext = SSLContext.getInstance("TLS");
    tmpContext.init(tmpKeys.getKeyManagers(), null, null);
    return tmpContext;
  }

  private void listen(ServerSocket pServer, boolean pFriends)
  {
    Thread tmpThread = new Thread(() -> {
      try
      {
        while(true)
        {
          Socket tmpSocket = pServer.accept();
          Thread tmpConnection = new Thread(() -> serve(tmpSocket, pFriends), "stand-in connection");
          tmpConnection.setDaemon(true);
          tmpConnection.start();
        }
      }
      catch(Exception e)
      {
        // closed
      }
    }, "stand-in listener");
    tmpThread.setDaemon(true);
    tmpThread.start();
  }

  /** One connection: splits what it reads at each 0x00 byte and answers each message. */
  private void serve(Socket pSocket, boolean pFriends)
  {
    Session tmpSession = new Session();
    try(Socket tmpSocket = pSocket)
    {
      InputStream tmpInput = tmpSocket.getInputStream();
      OutputStream tmpOutput = tmpSocket.getOutputStream();
      ByteArrayOutputStream tmpMessage = new ByteArrayOutputStream();
      for(int tmpByte; (tmpByte = tmpInput.read()) != -1; )
      {
        if(tmpByte != 0)
        {
          tmpMessage.write(tmpByte);
          continue;
        }
        JSONObject tmpIn = new JSONObject(tmpMessage.toString(StandardCharsets.UTF_8.name()));
        tmpMessage.reset();
        JSONObject tmpOut = tmpSession.theHandshakeFlag ? answer(tmpSession, tmpIn, pFriends) : handshake(tmpSession, tmpIn, pFriends);
        tmpOutput.write(tmpOut.toString().getBytes(StandardCharsets.UTF_8));
        tmpOutput.write(0);
        tmpOutput.flush();
      }
    }
    catch(Exception e)
    {
      // the connection ended
    }
  }

  private synchronized JSONObject handshake(Session pSession, JSONObject pIn, boolean pFriends) throws JSONException
  {
    JSONArray tmpHeaders = pIn.optJSONArray("h");
    for(int i = 0; tmpHeaders != null && i < tmpHeaders.length(); i++)
    {
      String tmpHeader = tmpHeaders.optString(i);
      if(tmpHeader.startsWith("AUTH "))
      {
        pSession.theAccount = theTokens.get(tmpHeader.substring(5));
      }
    }
    if(pFriends && pSession.theAccount == null)
    {
      return new JSONObject().put("result", ":(").put("err", 252);
    }
    pSession.theHandshakeFlag = true;
    return new JSONObject().put("result", ":)").put("t", System.currentTimeMillis());
  }

  private synchronized JSONObject answer(Session pSession, JSONObject pIn, boolean pFriends) throws JSONException
  {
    if(!pIn.has("c"))
    {
      return new JSONObject();
    }
    String tmpCommand = pIn.optString("c");
    JSONObject tmpArgs = pIn.optJSONObject("a") != null ? pIn.optJSONObject("a") : new JSONObject();
    JSONObject tmpOut = new JSONObject().put("rid", pIn.optInt("rid")).put("result", ":)").put("err", 0);
    int tmpError = 0;
    Account tmpAccount = null;
    switch(tmpCommand)
    {
      case "account/registerGuest":
        tmpAccount = register(null, "Guest" + (theAccounts.size() + 1));
        break;
      case "account/registerEmail":
        String tmpEmail = tmpArgs.optString("e");
        tmpError = !tmpEmail.contains("@") ? 3 : tmpArgs.optString("n").isEmpty() ? 2 : theEmails.containsKey(tmpEmail) ? 5 : 0;
        if(tmpError == 0)
        {
          tmpAccount = register(tmpEmail, tmpArgs.optString("n"));
        }
        break;
      case "account/loginGuest":
        tmpAccount = theAccounts.get(tmpArgs.optString("id"));
        break;
      case "account/loginEmail":
        tmpAccount = theEmails.get(tmpArgs.optString("e"));
        break;
      case "account/resume":
        tmpAccount = theTokens.get(tmpArgs.optString("tkn"));
        tmpError = tmpAccount == null ? 4 : 0;
        break;
      case "account/forgotPassword":
        Account tmpForgotten = theEmails.get(tmpArgs.optString("e"));
        tmpError = tmpForgotten == null ? 6 : 0;
        if(tmpForgotten != null)
        {
          tmpForgotten.theResetCode = UUID.randomUUID().toString().substring(0, 6);
          System.out.println("Stand-in: reset code for " + tmpForgotten.theEmail + ": " + tmpForgotten.theResetCode);
        }
        break;
      case "account/resetPassword":
        Account tmpReset = theEmails.get(tmpArgs.optString("e"));
        tmpError = tmpReset == null || tmpReset.theResetCode == null || !tmpReset.theResetCode.equals(tmpArgs.optString("c")) ? 6 : 0;
        if(tmpError == 0)
        {
          tmpReset.theEncodedPassword = tmpArgs.optString("ep");
          tmpReset.theResetCode = null;
        }
        break;
      case "game/overview":
        tmpOut.put("overview", new JSONObject().put("list", new JSONArray()).put("u", 1));
        tmpOut.put("invites", new JSONObject().put("hash", "1").put("list", new JSONArray()));
        break;
      case "friend/connect":
      case "friend/refresh":
        tmpOut.put("fh", "1").put("f", new JSONArray()).put("rh", "1").put("o", new JSONArray()).put("ao", 0);
        tmpOut.put("r", new JSONObject().put("r", new JSONArray()).put("s", new JSONArray()));
        break;
      case "game/getChat":
        tmpOut.put("chat", new JSONObject().put("l", new JSONArray()).put("u", 0).put("eof", 1));
        break;
      default:
        // Any other command: a session is needed, and the answer carries nothing.
        tmpError = pSession.theAccount == null ? 252 : 0;
    }
    if(tmpCommand.startsWith("account/login"))
    {
      // Wrong or unknown credentials: the client's "wrong password" code.
      boolean tmpMatch = tmpAccount != null && tmpAccount.theEncodedPassword.equals(tmpArgs.optString("ep"));
      tmpError = tmpMatch ? 0 : 4;
      tmpAccount = tmpMatch ? tmpAccount : null;
    }
    if(tmpAccount != null)
    {
      pSession.theAccount = tmpAccount;
      loginPayload(tmpOut, tmpAccount, tmpCommand);
    }
    if(tmpError != 0)
    {
      tmpOut.put("result", ":(").put("err", tmpError);
    }
    return tmpOut;
  }

  private Account register(String pEmail, String pName)
  {
    Account tmpAccount = new Account();
    tmpAccount.theId = UUID.randomUUID().toString();
    tmpAccount.theName = pName;
    tmpAccount.theEmail = pEmail;
    tmpAccount.theEncodedPassword = UUID.randomUUID().toString().replace("-", "");
    theAccounts.put(tmpAccount.theId, tmpAccount);
    if(pEmail != null)
    {
      theEmails.put(pEmail, tmpAccount);
    }
    return tmpAccount;
  }

  /** What the client reads after an authentication; a login or register gives a new token. */
  private void loginPayload(JSONObject pOut, Account pAccount, String pCommand) throws JSONException
  {
    if(!pCommand.equals("account/resume"))
    {
      theTokens.remove(pAccount.theToken);
      pAccount.theToken = UUID.randomUUID().toString();
      theTokens.put(pAccount.theToken, pAccount);
      pOut.put("u", new JSONObject().put("id", pAccount.theId).put("n", pAccount.theName).put("b", 0).put("ic", "")
                                    .put("new", pCommand.startsWith("account/register")));
      pOut.put("auth", new JSONObject().put("tkn", pAccount.theToken).put("ep", pAccount.theEncodedPassword));
    }
    pOut.put("c", theAppParams);
    pOut.put("overview", new JSONObject().put("list", new JSONArray()).put("u", 1));
    pOut.put("i", new JSONObject().put("c", 0).put("s", 0).put("i", new JSONObject()));
    pOut.put("invites", new JSONObject().put("hash", "1").put("list", new JSONArray()));
    pOut.put("inbox", new JSONObject().put("list", new JSONArray()));
    pOut.put("blocks", new JSONObject().put("hash", "1").put("list", new JSONArray()));
  }

  static final class Account
  {
    String theId;
    String theName;
    String theEmail;
    String theEncodedPassword;
    String theToken;
    String theResetCode;
  }

  static final class Session
  {
    boolean theHandshakeFlag;
    Account theAccount;
  }

  public final ServerSocket theGameSocket;
  public final ServerSocket theFriendsSocket;
  private final JSONObject theAppParams = new JSONObject();
  private final Map<String, Account> theAccounts = new HashMap<>();
  private final Map<String, Account> theEmails = new HashMap<>();
  private final Map<String, Account> theTokens = new HashMap<>();
}
