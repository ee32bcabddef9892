/*
 * A stand-in for the game's servers (the game server, the friends server, and the billing, avatar and
 * content hosts): not those servers, a plain local replacement so that the app's network code runs on
 * this machine. It listens on 127.0.0.1 at the ports given: the game and friends servers with a
 * self-signed certificate made at start by the JDK's keytool, speaking the app's framing (UTF-8 JSON
 * messages, each ended by one 0x00 byte), and the hosts over plain HTTP. The first message of a
 * connection is the handshake (answered {"result":":)","t":<now>}; the friends server wants the header
 * "AUTH <token>" of a known account); a message without "c" is a heartbeat (answered {}); a request
 * {"c","a","rid"} is answered {"rid","result":":)"|":(","err",...}; a push is {"p":[{"c","a"}]}.
 * It keeps the accounts with their sessions and open connections, ages, inventories and figures, and
 * the app parameters; each area of the game keeps its own state in a class of its own (Area). It
 * decides nothing a player decides: a test acts as another player through command(). Start: see
 * README; arguments: game port, friends port, hosts port.
 */
package nl.zalnovik.wordon.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
                                                pArgs.length > 1 ? Integer.parseInt(pArgs[1]) : 9444,
                                                pArgs.length > 2 ? Integer.parseInt(pArgs[2]) : 9445);
    System.out.println("Stand-in game server on 127.0.0.1:" + tmpServer.theGameSocket.getLocalPort()
                       + ", friends server on 127.0.0.1:" + tmpServer.theFriendsSocket.getLocalPort()
                       + ", hosts on " + tmpServer.getHostUrl());
    // Serves until the process is stopped.
    Thread.currentThread().join();
  }

  /** The game and friends servers on these ports, and the hosts on a free port. */
  public StandInServer(int pGamePort, int pFriendsPort) throws Exception
  {
    this(pGamePort, pFriendsPort, 0);
  }

  public StandInServer(int pGamePort, int pFriendsPort, int pHostsPort) throws Exception
  {
    SSLContext tmpContext = makeContext();
    InetAddress tmpLocal = InetAddress.getByName("127.0.0.1");
    theGameSocket = tmpContext.getServerSocketFactory().createServerSocket(pGamePort, 50, tmpLocal);
    theFriendsSocket = tmpContext.getServerSocketFactory().createServerSocket(pFriendsPort, 50, tmpLocal);
    theHosts = HttpServer.create(new InetSocketAddress(tmpLocal, pHostsPort), 50);
    theHosts.createContext("/", this::serveHost);
    theHosts.start();
    theAppParams.put("hash", "1").put("rc_host", getHostUrl());
    theAppParams.put("battle_enabled", 1);
    theAppParams.put("challenge_config", new JSONArray("[[1,2,3],[4,5,6]]"));
    theAppParams.put("gift_items", new JSONArray("[\"gift_hint\",\"gift_swap\"]"));
    // The prices the app reads (currency 3 coins, 4 stars): a peek, a hint and the wordalyzer in a game
    // against the bot (game/spendVirtualCurrency), and a name change (in stars, which the app's quick purchase buys
    // for it when too few: one stars_10 covers it); the areas add those of their jobs.
    theAppParams.put("peek_cost", 10).put("peek_currency", 3).put("hint_cost", 10).put("hint_currency", 3)
                .put("wordalyzer_tnmt_cost", 20).put("wordalyzer_tnmt_currency", 3).put("namechange_cost", 10).put("namechange_currency", 4);
    theShop = new JSONObject(SHOP);
    theAreas.add(new Accounts(this));
    theAreas.add(new Friends(this));
    // Tournaments before the versus games: a tournament's chat goes to it, any other chat on.
    theAreas.add(new Tournaments(this));
    theAreas.add(new VersusGames(this));
    theAreas.add(new Challenges(this));
    theAreas.add(new Battles(this));
    theAreas.add(new Players(this));
    listen(theGameSocket, false);
    listen(theFriendsSocket, true);
  }

  public void close() throws Exception
  {
    theGameSocket.close();
    theFriendsSocket.close();
    theHosts.stop(0);
  }

  /** Where the hosts listen: the app's rc_host, and what the billing and avatar host settings point at. */
  public String getHostUrl()
  {
    return "http://127.0.0.1:" + theHosts.getAddress().getPort();
  }

  // ------------------------------------------------------------------------------------------------
  // Accounts, and what a test does as a player

  /** A guest account as if registered earlier (a returning player), with this verified age (-1: none). */
  public synchronized Account addAccount(String pName, int pAge)
  {
    Account tmpAccount = register(null, pName);
    tmpAccount.theAge = pAge;
    tmpAccount.theToken = UUID.randomUUID().toString();
    theTokens.put(tmpAccount.theToken, tmpAccount);
    return tmpAccount;
  }

  public synchronized Account getAccount(String pId)
  {
    return theAccounts.get(pId);
  }

  /**
   * A command as the given player sends it, answered by the same handling as one from the app (a
   * friends-server command where the friends server handles it): what a test does as the other player.
   * Pushes it causes go out as usual.
   */
  public JSONObject command(Account pAccount, String pCommand, JSONObject pArgs) throws JSONException
  {
    Session tmpSession = new Session(null, pCommand.startsWith("friend/") || pCommand.startsWith("invite/"));
    tmpSession.theHandshakeFlag = true;
    tmpSession.theAccount = pAccount;
    JSONObject tmpOut = answer(tmpSession, new JSONObject().put("c", pCommand).put("a", pArgs).put("rid", 0));
    flushPushes();
    return tmpOut;
  }

  /**
   * Sends a push to each open connection of the account, to the friends server's (pFriends) or the
   * game server's; it goes out after the answer being made.
   */
  public synchronized void push(Account pAccount, boolean pFriends, String pCommand, JSONObject pArgs) throws JSONException
  {
    JSONObject tmpFrame = new JSONObject().put("p", new JSONArray().put(new JSONObject().put("c", pCommand).put("a", pArgs)));
    for(Session tmpSession : theSessions)
    {
      if(tmpSession.theAccount == pAccount && tmpSession.theFriendsFlag == pFriends && tmpSession.theOutput != null)
      {
        thePendingPushes.add(new Object[]{tmpSession, tmpFrame});
      }
    }
  }

  /** Whether the account has an open connection to the friends server (pFriends) or the game server. */
  public synchronized boolean isOnline(Account pAccount, boolean pFriends)
  {
    for(Session tmpSession : theSessions)
    {
      if(tmpSession.theAccount == pAccount && tmpSession.theFriendsFlag == pFriends)
      {
        return true;
      }
    }
    return false;
  }

  /** The inventory as the app reads it ("i"): coins, stars, items by their shop item id with their count (they don't expire). */
  public JSONObject inventory(Account pAccount) throws JSONException
  {
    JSONObject tmpItems = new JSONObject();
    for(Map.Entry<String, Integer> tmpItem : pAccount.theItems.entrySet())
    {
      tmpItems.put(tmpItem.getKey(), new JSONObject().put("n", tmpItem.getValue()));
    }
    return new JSONObject().put("c", pAccount.theCoins).put("s", pAccount.theStars).put("i", tmpItems).put("w", 0);
  }

  /** The shop item with this id, or null. */
  public JSONObject shopItem(String pItemId)
  {
    return theShop.optJSONObject("items").optJSONObject(pItemId);
  }

  /**
   * Spends the price of the shop item (its currency: 3 coins, 4 stars) and gives its goods (its "v":
   * coins "c", stars "s", or a count of the item itself), pAmount times; false when the account
   * can't pay or the item can't be bought so.
   */
  public synchronized boolean buy(Account pAccount, String pItemId, int pAmount)
  {
    JSONObject tmpItem = shopItem(pItemId);
    if(tmpItem == null || pAmount < 1 || !pay(pAccount, tmpItem, pAmount))
    {
      return false;
    }
    give(pAccount, pItemId, pAmount);
    return true;
  }

  /** Spends the price of the shop item pAmount times in its currency (3 coins, 4 stars); false when the account can't pay. */
  public synchronized boolean pay(Account pAccount, JSONObject pItem, int pAmount)
  {
    return spend(pAccount, pItem.optInt("c"), pItem.optInt("p") * pAmount);
  }

  /** Spends pPrice of the currency (3 coins, 4 stars); false when the account can't pay. */
  public synchronized boolean spend(Account pAccount, int pCurrency, int pPrice)
  {
    if(pCurrency == 3 && pAccount.theCoins >= pPrice)
    {
      pAccount.theCoins -= pPrice;
    }
    else if(pCurrency == 4 && pAccount.theStars >= pPrice)
    {
      pAccount.theStars -= pPrice;
    }
    else
    {
      return false;
    }
    return true;
  }

  /** Gives the goods of the shop item pAmount times, unpaid (a reward or a gift). */
  public synchronized void give(Account pAccount, String pItemId, int pAmount)
  {
    JSONObject tmpItem = shopItem(pItemId);
    JSONObject tmpValue = tmpItem.optJSONObject("v");
    if(tmpValue != null)
    {
      pAccount.theCoins += tmpValue.optInt("c") * pAmount;
      pAccount.theStars += tmpValue.optInt("s") * pAmount;
      return;
    }
    int tmpCount = tmpItem.optInt("v", 1) * pAmount;
    Integer tmpHeld = pAccount.theItems.get(pItemId);
    pAccount.theItems.put(pItemId, (tmpHeld == null ? 0 : tmpHeld) + tmpCount);
  }

  /** A password as the app encodes a typed one for an e-mail login (EmailAuthenticator.convertPassword, 3). */
  public static String encodePassword(String pPassword)
  {
    return hex(digest("SHA-1", hex(digest("MD5", pPassword + "YOUR_MD5_SALT")) + "YOUR_SHA_SALT"));
  }

  Account register(String pEmail, String pName)
  {
    Account tmpAccount = new Account();
    tmpAccount.theId = UUID.randomUUID().toString();
    tmpAccount.theName = pName;
    tmpAccount.theEmail = pEmail;
    tmpAccount.theEncodedPassword = UUID.randomUUID().toString().replace("-", "");
    tmpAccount.theCoins = START_COINS;
    theAccounts.put(tmpAccount.theId, tmpAccount);
    if(pEmail != null)
    {
      // An e-mail account gets its password as a mail would carry it.
      String tmpPassword = Integer.toString(100000 + RANDOM.nextInt(900000));
      tmpAccount.theEncodedPassword = encodePassword(tmpPassword);
      theEmails.put(pEmail, tmpAccount);
      System.out.println("Stand-in: password for " + pEmail + ": " + tmpPassword);
      theMails.put(pEmail, tmpPassword);
    }
    return tmpAccount;
  }

  /** Removes the account and ends its sessions' standing: its token no longer resumes. */
  void delete(Account pAccount)
  {
    theAccounts.remove(pAccount.theId);
    theTokens.remove(pAccount.theToken);
    if(pAccount.theEmail != null)
    {
      theEmails.remove(pAccount.theEmail);
    }
  }

  // ------------------------------------------------------------------------------------------------
  // The game and friends servers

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
    Session tmpSession = null;
    try(Socket tmpSocket = pSocket)
    {
      InputStream tmpInput = tmpSocket.getInputStream();
      tmpSession = new Session(tmpSocket.getOutputStream(), pFriends);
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
        JSONObject tmpOut = tmpSession.theHandshakeFlag ? answer(tmpSession, tmpIn) : handshake(tmpSession, tmpIn);
        tmpSession.write(tmpOut);
        flushPushes();
      }
    }
    catch(Exception e)
    {
      // the connection ended
    }
    if(tmpSession != null)
    {
      closed(tmpSession);
      flushPushes();
    }
  }

  private synchronized void closed(Session pSession)
  {
    theSessions.remove(pSession);
    for(Area tmpArea : theAreas)
    {
      tmpArea.disconnected(pSession);
    }
  }

  /** Writes the pushes made so far, each after the answer that caused it. */
  private void flushPushes()
  {
    List<Object[]> tmpPushes;
    synchronized(this)
    {
      tmpPushes = new ArrayList<>(thePendingPushes);
      thePendingPushes.clear();
    }
    for(Object[] tmpPush : tmpPushes)
    {
      try
      {
        ((Session) tmpPush[0]).write((JSONObject) tmpPush[1]);
      }
      catch(IOException e)
      {
        // that connection ended
      }
    }
  }

  private synchronized JSONObject handshake(Session pSession, JSONObject pIn) throws JSONException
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
    if(pSession.theFriendsFlag && pSession.theAccount == null)
    {
      return new JSONObject().put("result", ":(").put("err", 252);
    }
    pSession.theHandshakeFlag = true;
    theSessions.add(pSession);
    return new JSONObject().put("result", ":)").put("t", now());
  }

  /** The servers' time: this machine's clock, moved on by theClockOffset (so a test lets days pass). */
  public long now()
  {
    return System.currentTimeMillis() + theClockOffset;
  }

  synchronized JSONObject answer(Session pSession, JSONObject pIn) throws JSONException
  {
    if(!pIn.has("c"))
    {
      return new JSONObject();
    }
    String tmpCommand = pIn.optString("c");
    JSONObject tmpArgs = pIn.optJSONObject("a") != null ? pIn.optJSONObject("a") : new JSONObject();
    JSONObject tmpOut = new JSONObject().put("rid", pIn.optInt("rid")).put("result", ":)").put("err", 0);
    int tmpError = -1;
    for(int i = 0; i < theAreas.size() && tmpError < 0; i++)
    {
      // An area answers the commands it knows; the accounts area needs no session for its own.
      Area tmpArea = theAreas.get(i);
      if(pSession.theAccount == null && !(tmpArea instanceof Accounts))
      {
        tmpError = tmpArea.knows(tmpCommand) ? 252 : -1;
        continue;
      }
      tmpError = tmpArea.answer(pSession, tmpCommand, tmpArgs, tmpOut);
    }
    if(tmpCommand.equals("game/overview") && pSession.theAccount != null)
    {
      overview(pSession.theAccount, tmpOut);
      tmpError = 0;
    }
    if(tmpCommand.equals("user/deviceToken") && pSession.theAccount != null)
    {
      // The device's push token ("" when the player turned pushes off), kept as a push service would use it.
      pSession.theAccount.theDeviceToken = tmpArgs.optString("token");
      tmpError = 0;
    }
    if(tmpCommand.equals("game/spendVirtualCurrency") && pSession.theAccount != null)
    {
      // A priced step of a game against the bot (peek, hint, swap, wordalyzer): n of currency c, 13 when the
      // player can't pay; the app takes the new balance from the inventory push.
      tmpError = spend(pSession.theAccount, tmpArgs.optInt("c"), tmpArgs.optInt("n")) ? 0 : 13;
      tmpOut.put("i", inventory(pSession.theAccount));
      push(pSession.theAccount, false, "user/inventory", new JSONObject().put("i", inventory(pSession.theAccount)));
    }
    if(tmpError < 0)
    {
      // A command no area knows: an error (a session is needed first), so that a job reaching one shows it.
      tmpError = pSession.theAccount == null ? 252 : 1;
    }
    if(tmpError != 0)
    {
      tmpOut.put("result", ":(").put("err", tmpError);
    }
    return tmpOut;
  }

  /** What the client reads after an authentication; a login or register gives a new token. */
  void loginPayload(JSONObject pOut, Account pAccount, String pCommand) throws JSONException
  {
    if(!pCommand.equals("account/resume"))
    {
      theTokens.remove(pAccount.theToken);
      pAccount.theToken = UUID.randomUUID().toString();
      theTokens.put(pAccount.theToken, pAccount);
      pOut.put("auth", new JSONObject().put("tkn", pAccount.theToken).put("ep", pAccount.theEncodedPassword));
    }
    pOut.put("u", new JSONObject().put("id", pAccount.theId).put("n", pAccount.theName).put("b", pAccount.theBorder).put("ic", "")
                                  .put("new", pCommand.startsWith("account/register")));
    if(pAccount.theAge >= 0)
    {
      pOut.put("age", new JSONObject().put("va", pAccount.theAge));
    }
    pOut.put("c", theAppParams);
    pOut.put("s", theShop);
    pOut.put("i", inventory(pAccount));
    overview(pAccount, pOut);
    for(Area tmpArea : theAreas)
    {
      tmpArea.login(pAccount, pOut);
    }
  }

  /** The account's overview rows from every area, and its invites, as the login and game/overview answers carry them. */
  void overview(Account pAccount, JSONObject pOut) throws JSONException
  {
    JSONArray tmpList = new JSONArray();
    JSONArray tmpInvites = new JSONArray();
    for(Area tmpArea : theAreas)
    {
      tmpArea.overview(pAccount, tmpList);
      tmpArea.invites(pAccount, tmpInvites);
    }
    pOut.put("overview", new JSONObject().put("list", tmpList).put("u", 0));
    pOut.put("invites", new JSONObject().put("hash", "1").put("list", tmpInvites));
  }

  // ------------------------------------------------------------------------------------------------
  // The hosts: billing (/buy/virtual), the avatar upload (/avatar) and the content host (rc_host:
  // /avatars/..., /dicts/...)

  private void serveHost(HttpExchange pExchange) throws IOException
  {
    String tmpPath = pExchange.getRequestURI().getPath();
    byte[] tmpBody = pExchange.getRequestBody().readAllBytes();
    byte[] tmpAnswer = null;
    String tmpType = "application/json";
    try
    {
      if(tmpPath.equals("/buy/virtual"))
      {
        tmpAnswer = buyVirtual(form(new String(tmpBody, StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
      }
      else if(tmpPath.equals("/avatar"))
      {
        tmpAnswer = uploadAvatar(pExchange.getRequestHeaders().getFirst("Content-Type"), tmpBody).toString().getBytes(StandardCharsets.UTF_8);
      }
      else if(tmpPath.startsWith("/avatars/"))
      {
        // /avatars/a/b/c/<id>/<size>.jpg
        String[] tmpParts = tmpPath.split("/");
        tmpAnswer = tmpParts.length > 5 ? theAvatars.get(tmpParts[5]) : null;
        tmpType = "image/jpeg";
      }
      else if(tmpPath.startsWith("/dicts/"))
      {
        tmpAnswer = theDictionaries.get(tmpPath.substring("/dicts/".length()));
        tmpType = "application/zip";
      }
    }
    catch(JSONException e)
    {
      tmpAnswer = null;
    }
    pExchange.getResponseHeaders().set("Content-Type", tmpType);
    if(tmpAnswer == null)
    {
      pExchange.sendResponseHeaders(404, -1);
      pExchange.close();
      return;
    }
    pExchange.sendResponseHeaders(200, tmpAnswer.length);
    try(OutputStream tmpOutput = pExchange.getResponseBody())
    {
      tmpOutput.write(tmpAnswer);
    }
  }

  /** {itemId, amount, tkn}: spends the account's coins or stars on the item; the inventory and what was bought. */
  private synchronized JSONObject buyVirtual(Map<String, String> pForm) throws JSONException
  {
    Account tmpAccount = theTokens.get(pForm.get("tkn"));
    String tmpItemId = pForm.get("itemId");
    int tmpAmount = 1;
    try
    {
      tmpAmount = Integer.parseInt(pForm.getOrDefault("amount", "1"));
    }
    catch(NumberFormatException e)
    {
      tmpAmount = 0;
    }
    if(tmpAccount == null)
    {
      return new JSONObject().put("result", ":(").put("err", 252);
    }
    if(!buy(tmpAccount, tmpItemId, tmpAmount))
    {
      return new JSONObject().put("result", ":(").put("err", 14).put("i", inventory(tmpAccount));
    }
    JSONArray tmpBought = new JSONArray();
    for(int i = 0; i < tmpAmount; i++)
    {
      tmpBought.put(tmpItemId);
    }
    return new JSONObject().put("result", ":)").put("err", 0).put("i", inventory(tmpAccount)).put("buy", new JSONObject().put("i", tmpBought));
  }

  /** A multipart form with the field "tkn" and the JPEG "image": kept as the account's avatar. */
  private synchronized JSONObject uploadAvatar(String pType, byte[] pBody) throws JSONException
  {
    String tmpBoundary = pType != null && pType.contains("boundary=") ? "--" + pType.substring(pType.indexOf("boundary=") + 9) : null;
    Account tmpAccount = null;
    byte[] tmpImage = null;
    String tmpText = new String(pBody, StandardCharsets.ISO_8859_1);
    for(int tmpStart = tmpBoundary == null ? -1 : tmpText.indexOf(tmpBoundary); tmpStart >= 0; )
    {
      int tmpNext = tmpText.indexOf(tmpBoundary, tmpStart + tmpBoundary.length());
      if(tmpNext < 0)
      {
        break;
      }
      String tmpPart = tmpText.substring(tmpStart + tmpBoundary.length() + 2, tmpNext - 2);
      int tmpSplit = tmpPart.indexOf("\r\n\r\n");
      String tmpHeaders = tmpPart.substring(0, Math.max(tmpSplit, 0));
      String tmpContent = tmpPart.substring(tmpSplit + 4);
      if(tmpHeaders.contains("name=\"tkn\""))
      {
        tmpAccount = theTokens.get(tmpContent);
      }
      else if(tmpHeaders.contains("name=\"image\""))
      {
        tmpImage = tmpContent.getBytes(StandardCharsets.ISO_8859_1);
      }
      tmpStart = tmpNext;
    }
    if(tmpAccount == null || tmpImage == null)
    {
      return new JSONObject().put("result", ":(");
    }
    theAvatars.put(tmpAccount.theId, tmpImage);
    return new JSONObject().put("result", ":)");
  }

  private static Map<String, String> form(String pBody)
  {
    Map<String, String> tmpForm = new HashMap<>();
    for(String tmpPair : pBody.split("&"))
    {
      int tmpEquals = tmpPair.indexOf('=');
      if(tmpEquals > 0)
      {
        tmpForm.put(URLDecoder.decode(tmpPair.substring(0, tmpEquals), StandardCharsets.UTF_8),
                    URLDecoder.decode(tmpPair.substring(tmpEquals + 1), StandardCharsets.UTF_8));
      }
    }
    return tmpForm;
  }

  private static byte[] digest(String pAlgorithm, String pText)
  {
    try
    {
      return MessageDigest.getInstance(pAlgorithm).digest(pText.getBytes(StandardCharsets.UTF_8));
    }
    catch(Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static String hex(byte[] pBytes)
  {
    StringBuilder tmpHex = new StringBuilder();
    for(byte tmpByte : pBytes)
    {
      tmpHex.append(String.format("%02x", tmpByte & 0xff));
    }
    return tmpHex.toString();
  }

  // ------------------------------------------------------------------------------------------------

  /** One player's account. */
  public static final class Account
  {
    public String theId;
    public String theName;
    public String theEmail;
    public String theEncodedPassword;
    public String theToken;
    public String theResetCode;
    /** The push token the app last sent (user/deviceToken); null while none. */
    public String theDeviceToken;
    /** The verified age; -1 while none is given. */
    public int theAge = -1;
    public int theBorder;
    public int theCoins;
    public int theStars;
    /** Held items by their shop item id, with their count. */
    public final Map<String, Integer> theItems = new LinkedHashMap<>();
    /** The profile's figures by the keys the app reads (ngw, ngl, swb, ...); absent ones are 0. */
    public final JSONObject theStats = new JSONObject();
    /** Ids of the players this one played last, newest first. */
    public final List<String> theRecent = new ArrayList<>();
    /** Finished versus games against each other player, by their id: this one's wins, draws and losses (w, d, l). */
    public final Map<String, JSONObject> theVersus = new HashMap<>();
  }

  /** One connection to the game or friends server, or a test acting as a player (no output). */
  public static final class Session
  {
    Session(OutputStream pOutput, boolean pFriends)
    {
      theOutput = pOutput;
      theFriendsFlag = pFriends;
    }

    synchronized void write(JSONObject pMessage) throws IOException
    {
      if(theOutput != null)
      {
        theOutput.write(pMessage.toString().getBytes(StandardCharsets.UTF_8));
        theOutput.write(0);
        theOutput.flush();
      }
    }

    boolean theHandshakeFlag;
    public Account theAccount;
    public final boolean theFriendsFlag;
    private final OutputStream theOutput;
  }

  /**
   * One area of the game (accounts, friends, versus games, ...): the commands it answers, from the
   * state it keeps, and its parts of the login answer.
   */
  abstract static class Area
  {
    /** A day of the servers' clock, in milliseconds. */
    static final long DAY = 86400000L;

    Area(StandInServer pServer)
    {
      theServer = pServer;
    }

    /** Whether the command is this area's (so that without a session it is answered 252). */
    abstract boolean knows(String pCommand);

    /** Answers a command of this area into pOut: the error code (0 for none), or -1 when it is not this area's. */
    abstract int answer(Session pSession, String pCommand, JSONObject pArgs, JSONObject pOut) throws JSONException;

    /** Adds this area's rows to the account's overview list. */
    void overview(Account pAccount, JSONArray pList) throws JSONException
    {
    }

    /** Adds the account's open invites of this area. */
    void invites(Account pAccount, JSONArray pList) throws JSONException
    {
    }

    /** Adds this area's parts to the login answer. */
    void login(Account pAccount, JSONObject pOut) throws JSONException
    {
    }

    /** A connection closed. */
    void disconnected(Session pSession)
    {
    }

    final StandInServer theServer;
  }

  /** A new account's coins, so that coin purchases and priced games can be tried. */
  static final int START_COINS = 500;

  /**
   * A small shop: a coin pack and a star pack bought with coins, a star pack bought with stars, two gift
   * items, a swap pack bought with stars, and a store-money pack (Play Billing, unpaid here).
   */
  private static final String SHOP = "{\"hash\":\"1\",\"items\":{"
      + "\"coins_100\":{\"tp\":0,\"c\":2,\"gk\":\"coins\",\"t\":\"100 coins\",\"d\":\"A bag of coins\",\"v\":{\"c\":100},\"si\":\"coins_100\"},"
      + "\"stars_10\":{\"tp\":0,\"c\":3,\"gk\":\"stars\",\"t\":\"10 stars\",\"d\":\"Stars for coins\",\"v\":{\"s\":10},\"p\":100},"
      + "\"gift_hint\":{\"tp\":0,\"c\":3,\"gk\":\"hint\",\"t\":\"Hint\",\"d\":\"A hint to give\",\"v\":1,\"p\":20},"
      + "\"gift_swap\":{\"tp\":0,\"c\":3,\"gk\":\"swap\",\"t\":\"Swap\",\"d\":\"A swap to give\",\"v\":1,\"p\":30},"
      + "\"swap_3\":{\"tp\":0,\"c\":4,\"gk\":\"swap\",\"t\":\"3 swaps\",\"d\":\"Swaps for stars\",\"v\":3,\"p\":5}},"
      + "\"sections\":[{\"t\":\"Coins\",\"l\":[\"coins_100\",\"stars_10\"]},{\"t\":\"Items\",\"l\":[\"swap_3\",\"gift_hint\",\"gift_swap\"]}]}";

  private static final SecureRandom RANDOM = new SecureRandom();

  public final ServerSocket theGameSocket;
  public final ServerSocket theFriendsSocket;
  private final HttpServer theHosts;
  /** How far the servers' time (now()) is ahead of this machine's clock, in milliseconds. */
  public long theClockOffset;
  /** The app parameters ("c" of the login answer); an area adds the ones its jobs read. */
  public final JSONObject theAppParams = new JSONObject();
  /** The shop ("s" of the login answer). */
  public final JSONObject theShop;
  /** The dictionaries the content host serves, by file name (<id>_<version>.zip). */
  public final Map<String, byte[]> theDictionaries = new HashMap<>();
  /** The uploaded avatars, by account id. */
  public final Map<String, byte[]> theAvatars = new HashMap<>();
  /** The last mail each e-mail address got (a password, a reset code), by address. */
  public final Map<String, String> theMails = new HashMap<>();
  final Map<String, Account> theAccounts = new LinkedHashMap<>();
  final Map<String, Account> theEmails = new HashMap<>();
  final Map<String, Account> theTokens = new HashMap<>();
  final List<Area> theAreas = new ArrayList<>();
  private final List<Session> theSessions = new ArrayList<>();
  private final List<Object[]> thePendingPushes = new ArrayList<>();
}
