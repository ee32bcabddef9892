package nl.zalnovik.wordon.user

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import nl.zalnovik.wordon.game.GameDataManager
import nl.zalnovik.wordon.user.messages.Inbox
import nl.zalnovik.wordon.net.NetRequestHandler
import nl.zalnovik.wordon.storage.DatabaseManager

import com.facebook.FacebookSdk
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import nl.zalnovik.wordon.broadcasters.LocalBroadcast

import nl.zalnovik.wordon.AppParams
import nl.zalnovik.wordon.BuildConfig
import nl.zalnovik.wordon.Application
import nl.zalnovik.wordon.ads.AdManager
import nl.zalnovik.wordon.ads.promo.PromoInterstitial
import nl.zalnovik.wordon.game.BattleGameData
import nl.zalnovik.wordon.game.WordOfTheDay
import nl.zalnovik.wordon.game.WordOfTheDayElement
import nl.zalnovik.wordon.net.NetProtocol
import com.google.firebase.messaging.RemoteMessage
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.notifications.services.FirebaseMessagingService
import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.commData.ServerPush
import nl.zalnovik.wordon.net.interfaces.INetProtocol
import nl.zalnovik.wordon.net.interfaces.INetRequestHandler
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.notifications.NotificationManager
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.overview.VersusOverviewItemData
import nl.zalnovik.wordon.purchase.IABManager
import nl.zalnovik.wordon.purchase.ShopManager
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.user.authenticators.Authenticator
import nl.zalnovik.wordon.user.controllers.AppCommController
import nl.zalnovik.wordon.user.controllers.CommController

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The RemoteUser has a remote communication session. This class is used for that.
 */
class RemoteUser: INetProtocol, INetRequestHandler
{
    /**
     * The delegate. 
     */
    @JvmField var theDelegate: User? = null

    /**
     * The protocol used for the remote connection.
     */
    @JvmField var theProtocol: NetProtocol? = null

    /**
     * The authentication request that is used on this session.
     */
    @JvmField var theAuthRequest: RequestRef? = null       

    /**
     * Boolean value that is set when the user is authenticated and communication can occur. 
     */
    @JvmField var theIsAuthenticated = false    
        
    /**
     * The handler of the main looper.
     */
    val theMainHandler = Handler(Looper.getMainLooper())

    /**
     * An instance object of the NetRequestHandler that this RemoteUser implements.
     */
    val theNetRequestHandler = NetRequestHandler()
        
    /**
     * The several controllers that are used.
     */
    val theControllers = HashMap<String, CommController>()
            
    /**
     * The moment of the last handshake on this device.
     */
    var theDeviceHandshakeDate: Date

    /**
     * The server timestamp received at the last handshake.
     */
    var theServerHandshakeTimestamp: Long

    /**
     * Initializes the RemoteUser.
     */
    init
    {
        // The handler is wired to this instance before any controller or request can use it.
        theNetRequestHandler.mRecyclerView = this

        // Init all the controllers.
        theControllers["overview"] = AppCommController(3)
        theControllers["game"] = AppCommController(2)
        theControllers["user"] = AppCommController(4)
        theControllers["app"] = AppCommController(0)
        theControllers["battle"] = AppCommController(1)

        // Define the timestamps.
        val deviceHandshakeTimestamp = DatabaseManager.getInstance().userGet("deviceHandshakeTimestamp")
        val serverHandshakeTimestamp = DatabaseManager.getInstance().userGet("serverHandshakeTimestamp")

        // A missing stored timestamp defaults to 0.
        theDeviceHandshakeDate = Date(if(deviceHandshakeTimestamp == null) { 0 } else { deviceHandshakeTimestamp.toLong() })
        theServerHandshakeTimestamp = if(serverHandshakeTimestamp == null) { 0 } else { serverHandshakeTimestamp.toLong() }

        // When the application goes to the background, disconnect if nothing is pending.
        LocalBroadcast.registerReceiver({ _ ->

            val theRemoteUser = (User.getInstance().theRemoteUser as RemoteUser)
            // Goes through User.getInstance().theRemoteUser rather than capturing this instance.
            theRemoteUser.disconnectOnSuspend()

        }, "WordOnApplicationEnterBackground")
    }

    /**
     * Call this method when the user is denied access from the server or login with the user fails completely.
     */
    fun deny(response: Response)
    {
        val theProtocol = theProtocol
        if(theProtocol != null)
        {
            // Unlike reset alone, this also drops the socket factory and stops and closes the
            // reader before suspending.
            theProtocol.theTransport.theSocketFactory = null
            theProtocol.theTransport.theReader.theRunningFlag = false
            theProtocol.theTransport.theReader.close()
            theProtocol.theTransport.suspend()
        }
        // reset clears the queued requests and authentication before the broadcast, so listeners
        // see an unauthenticated session.
        reset()
            
        // Fire the connection denied notification.
        val notification = Intent("WordOnConnectionDenied")
        // errorCode carries the server code that caused the denial.
        notification.putExtra("errorCode", response.theErrorCode)
        LocalBroadcast.sendBroadcast(notification)
    }

    /**
     * When the application is suspended and no requests are pending, suspends the transport and disconnects the friend service.
     * Returns whether it disconnected.
     */
    fun disconnectOnSuspend(): Boolean
    {
        // Disconnects only when the app is suspended, no auth request is pending and the
        // mScrollEventAdapter list is empty. Items in the mViewPager list keep the connection only
        // while authenticated.
        if(Application.theIsSuspended == false)
        {
            return false
        }
        if(theAuthRequest != null)
        {
            return false
        }
        if((theNetRequestHandler.mScrollEventAdapter as ArrayList<*>).size > 0)
        {
            return false
        }
        if((theNetRequestHandler.mViewPager as ArrayList<*>).size > 0)
        {
            if(theIsAuthenticated == true)
            {
                return false
            }
        }

        theProtocol?.theTransport?.suspend()

        (Social.getInstance().theFriends as FriendService).disconnect()
        
        return true
    }

    /**
     * The method returns the predicted server timestamp based on the server handshake timestamp and the moment that the handshake occurred on the device.
     */
    fun getServerTimestamp(): Long
    {
        // Estimates the server clock as the server time at the last handshake plus the device time
        // elapsed since then. Example: handshake at device time 1,000,000 with server time
        // 5,000,000; at device time 1,060,000 this returns 5,060,000. With no stored handshake
        // both values are 0, so it returns the device clock.
        return (System.currentTimeMillis() - theDeviceHandshakeDate.time) + theServerHandshakeTimestamp 
    }

    /**
     * The authenticator of the user has been verified on the server.
     */
    fun onAuthenticated(authenticator: Authenticator?, responseJSON: JSONObject)
    {
        this.theIsAuthenticated = true

        val user = this.theDelegate
        if(user != null) 
        {
            user.theAuthenticator = authenticator
                
            val theUserInfo = user.theUserInfo as UserInfo
            // Reset on every authentication, so a response without "age" leaves the age unknown
            // (-1) and the ad flags below unchanged.
            theUserInfo.theVerifiedAge = -1
                
            val age = responseJSON.optJSONObject("age")
            if(age != null)
            {
                theUserInfo.theVerifiedAge = age.optInt("va", -1)
            }

            // Define if the user is verified to be able to use personalized ads or not.
            if(theUserInfo.theVerifiedAge != -1) 
            {
                // Event auto-logging and advertiser ID collection are enabled only when no age
                // restriction applies.
                val flag: Boolean = (theUserInfo.hasAgeRestriction() == false)
                FacebookSdk.setAutoLogAppEventsEnabled(flag)
                FacebookSdk.setAdvertiserIDCollectionEnabled(flag)
            }

            // The ad-free period is granted once per new user. theDidSetAdFreePeriod stops repeat
            // authentications from extending it.
            if(user.theNewUserFlag == true && user.theDidSetAdFreePeriod == false)
            {
                user.theDidSetAdFreePeriod = true
                    
                val remoteUser = (User.getInstance().theRemoteUser as RemoteUser)
                val currentServerTimestamp = remoteUser.getServerTimestamp()
                // ad_free_period is in hours and is converted to milliseconds. Example: 24 gives
                // 86,400,000. When missing it is 0, so the period ends at the current server time.
                val adFreePeriod = ((AppParams.getInstance().theAttributes as JSONObject).optDouble("ad_free_period", 0.0) * (60.0 * 60.0) * 1000.0).toLong() 
                    
                val settings = hashMapOf<String, String>()
                settings["userAdFreePeriodTimestamp"] = (currentServerTimestamp + adFreePeriod).toString()
                DatabaseManager.getInstance().userInsertOrUpdate(settings)
            }

            // Store the user changes.
            user.store()
                
            NotificationManager.getInstance().getInstanceId()
                
            val shpm: ShopManager = ShopManager.getInstance()
            val authToken = user.authenticator?.theAuthToken
            shpm.theVPManager.theList = authToken
                
            val iabm: IABManager = shpm.theIABManager as IABManager
            iabm.theUserAuthToken = authToken
            // The token may be null. The billing connection starts only with a token.
            if(authToken != null)
            {
                iabm.startConnection()
            }

            LocalBroadcast.sendBroadcast("WordOnUserConnectionVerified")
        }

        // Save word of the day info, if present.
        val wordOfTheDay: WordOfTheDay = WordOfTheDay.getInstance()
        val wordOfTheDayData = responseJSON.optJSONObject("wotd")
        // Word of the day state is reset on every authentication, so a response without "wotd"
        // leaves an empty list and a sync moment of 0.
        wordOfTheDay.theInitTime = Date()
        wordOfTheDay.theWordList = ArrayList<WordOfTheDayElement>()
        wordOfTheDay.theServerSyncMomentInMS = 0
        if(wordOfTheDayData != null) 
        {
            wordOfTheDay.theServerSyncMomentInMS = wordOfTheDayData.optLong("t", 0)

            val wordList = wordOfTheDayData.optJSONArray("w")
            if(wordList != null)
            {
                for(ii in 0 until wordList.length()) 
                {
                    val word = wordList.optJSONObject(ii)
                    if(word != null) 
                    {
                        wordOfTheDay.theWordList.add(
                                WordOfTheDayElement(
                                        word.optString("w", ""),    // Word value
                                        word.optLong("from", 0),    // From
                                        word.optLong("until", 0)    // Until
                                )
                        )
                    }
                }
            }
            
            val completedFlag = wordOfTheDayData.optBoolean("f", false)
            // The completed flag applies only to the first word in the list.
            if(completedFlag == true && wordOfTheDay.theWordList.size > 0) 
            {
                (wordOfTheDay.theWordList[0] as WordOfTheDayElement).theCompletedFlag = true
                LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate")
            }

            // Cancel the running expire timer.
            if(wordOfTheDay.theTimer != null) 
            {
                // The previous expiry timer is cancelled so repeated authentications never leave
                // two timers running.
                wordOfTheDay.theTimer?.cancel()
                wordOfTheDay.theTimer = null
            }

            // Schedule the expiry of the active word.
            val todayWord = wordOfTheDay.getActiveWord()
            if(todayWord != null) 
            {
                wordOfTheDay.theTimer = Timer()
                val originalTime = wordOfTheDay.theServerSyncMomentInMS
                // The delay is the active word's end time minus the estimated current server time,
                // plus a 5000 ms margin. Example: end 10,000,000, sync moment 9,000,000, 200,000
                // ms since theInitTime gives a delay of 805,000 ms.
                wordOfTheDay.theTimer?.schedule(
                        object : TimerTask()
                        {
                            override fun run()
                            {
                                // Runs on the Timer's background thread, not on the main looper.
                                wordOfTheDay.theTimer = null
                                LocalBroadcast.sendBroadcast("WordOnOverviewDidUpdate")
                            }
                        },
                        (todayWord.theEndTime - (originalTime + (System.currentTimeMillis() - wordOfTheDay.theInitTime.time)) + 5000)
                )
            }

            // Store the word of the day info; it is empty when there is no active word.
            val wordOfTheDayInfo = if(wordOfTheDay.getActiveWord() != null)
            {
                try
                {
                    val words = JSONArray()
                    for(ii in 0 until wordOfTheDay.theWordList.size)
                    {
                        words.put((wordOfTheDay.theWordList[ii] as WordOfTheDayElement).serialize())
                    }
                    val info = JSONObject()
                    info.put("lt", wordOfTheDay.theInitTime.time)
                    info.put("st", wordOfTheDay.theServerSyncMomentInMS)
                    info.put("w", words)
                    info.toString()
                }
                catch(e: JSONException)
                {
                    // A serialization failure stores an empty string.
                    e.printStackTrace()
                    ""
                }
            }
            else
            {
                ""
            }
            DatabaseManager.getInstance().appInsertOrUpdate("wotdInfo", wordOfTheDayInfo)
        }
        else
        {
            // Without "wotd" the stored row is deleted instead of being overwritten.
            DatabaseManager.getInstance().delete("app", "key = ?", arrayOf("wotdInfo"))
        }

        // Parse the shop and inventory Information.
        AppCommController.shopAction(responseJSON)
        AppCommController.inventoryAction(responseJSON)

        // Process the received inbox.
        if(responseJSON.has("inbox") == true)
        {
            (User.getInstance().theInbox as Inbox).process(responseJSON.optJSONObject("inbox"))
        }
        
        AppCommController.inviteAction(responseJSON)

        // Handle operation data.
        if(responseJSON.has("c") == true)
        {
            AppParams.getInstance().replace(responseJSON.optJSONObject("c"))
        }
                
        AppCommController.handleListAction(responseJSON)
            
        // Handle the blocked user list.
        Social.getInstance().blockList.process(responseJSON)
            
        // Resync all tournaments.
        for(item in OverviewDataManager.getInstance().theTournamentList.values as Collection<TournamentOverviewItemData>)
        {
            item.sync(null)
        }
            
        val overviewManager: OverviewDataManager = OverviewDataManager.getInstance()
        val userStats =  User.getInstance().theUserStats as UserStats

        // If we have a list of games, see which games should be resigned. These should be the running games where the time is over. 
        if(overviewManager.theList.size > 0 && userStats.session.shouldResignTimedOutGames == true)
        {
            // The flag is cleared before scanning, so timed-out games are collected at most once
            // per session.
            userStats.session.shouldResignTimedOutGames = false
            for(keyValue in overviewManager.theList)
            {
                val versusGData = keyValue.value
                if(versusGData is VersusOverviewItemData)
                {
                    val versusData = versusGData

                    // Validate a game that has not been finished, which timer is done, and that is not already registered as timed out. 
                    if(
                            versusData.isFinished() == false && 
                            versusData.getTimeLeftInSeconds((User.getInstance().theRemoteUser as RemoteUser).getServerTimestamp()) == 0L && 
                            overviewManager.theTimedOutGameIds.contains(versusData.theObjectId) == false
                    )
                    {
                        // The contains check keeps each game id in the timed-out list only once.
                        overviewManager.theTimedOutGameIds.add(versusData.theObjectId)
                    }
                }
            }

            // If there has been a detection of players to resign, then process them.
            if(overviewManager.theProcessingTimeOutsFlag == false && overviewManager.theTimedOutGameIds.size > 0)
            {
                // The flag stops a second processing chain from starting while one is running.
                overviewManager.theProcessingTimeOutsFlag = true
                overviewManager.processNextGameTimeOut()
            }
        }
        
        val overview = OverviewDataManager.getInstance()
        overview.checkRandomSearchStatus()

        val coData = responseJSON.optJSONObject("co")
        if(coData != null && coData.has("hash") == true && coData.has("c") == true) 
        {
            val chatHash = coData.optString("hash")
            val modCount = coData.optInt("c")
            val overviewHash = overview.theChatUnseenHash ?: ""
            // Chat unseen info is resynced only when the hash or the modification count differs. A
            // null local hash compares as an empty string.
            if(overviewHash != chatHash || modCount != overview.theChatUnseenModCount) 
            {
                overview.syncChatUnseenInfo(null)
            }
        }
        
        // Send reconnect request to active battle session.
        val battle = GameDataManager.getInstance().theCurrentBattle as BattleGameData?
        if(battle != null && battle.isFinished() == false)
        {
            battle.sendRequest("battle/reconnect", null) { response -> battle.handleReconnect(response) }
        }
        
        // Connect the friend service when authenticated.
        val friends = Social.getInstance().theFriends as FriendService
        if((User.getInstance().theRemoteUser as RemoteUser).theIsAuthenticated == true)
        {
            // The friends protocol is created once and reused on later authentications.
            if(friends.theProtocol == null)
            {
                friends.theProtocol = NetProtocol("Friends", BuildConfig.ServerHostFriends, BuildConfig.SelfSignedCertFriends)
            }
            friends.theProtocol.setDelegate(friends)
        }
        
        // Handle the promo.
        val adManager = AdManager.getInstance()
        if(responseJSON.has("promo") == true && AdManager.isAdvertisementAllowed(true))
        {
            val promo = PromoInterstitial(responseJSON.optJSONObject("promo"))
            // The promo is loaded only when its value differs from the user's
            // theLastPromoTimestamp.
            if(promo.timestamp != (User.getInstance().theUserInfo as UserInfo).theLastPromoTimestamp)
            {
                adManager.thePromoInterstitial = promo
                promo.listener = adManager
                promo.loadAd()
            }
        }
            
        // After successfully login, there might still be some queued requests. Process them.
        theNetRequestHandler.processQueues()
    }

    /**
     * The protocol has completed its handshake with the server.
     */
    override fun protocolDidHandshake(response: Response)
    {
        // Falls back to the device clock when the server omits "t", which makes the estimated
        // offset zero.
        val serverTimestamp = response.theData.optLong("t", System.currentTimeMillis())

        theDeviceHandshakeDate = Date()
        theServerHandshakeTimestamp = serverTimestamp

        val settings = HashMap<String, String>()
        settings["deviceHandshakeTimestamp"] = theDeviceHandshakeDate.time.toString()
        settings["serverHandshakeTimestamp"] = theServerHandshakeTimestamp.toString()

        DatabaseManager.getInstance().userInsertOrUpdate(settings)

        val authRequest = this.theAuthRequest
        // After a handshake, a pending unsent auth request is sent first. Otherwise the stored
        // token is resumed. resume does nothing while suspended, already authenticated or with an
        // auth request pending.
        if(authRequest != null && authRequest.theSent == false)
        {
            this.sendProtocolRequest(authRequest)
        }
        else
        {   
            this.resume(User.getInstance().authenticator)
        }
        // The requests that need no session (forgotten and reset passwords) go out now that the connection is up.
        theNetRequestHandler.processQueues()
    }

    /**
     * The server has pushed a data packet to this client. 
     */
    override fun protocolDidReceivePush(push: ServerPush)
    {
        val theControllerName = push.theController
        if(theControllerName == "friendInvite")
        {
            (Social.getInstance().theFriends as FriendService).protocolDidReceivePush(push)
        }
        else
        {
            // Pushes for an unknown controller or action are ignored.
            val theAction = theControllers[theControllerName]?.theActions?.get(push.theAction)
            if(theAction != null)
            {
                theAction.invoke(push)
            }
        }
    }

    /**
     * The server has pushed a response object to this client.
     */
    override fun protocolDidReceiveResponse(response: Response) 
    {
        val responseId = response.theData.optInt("rid", -1)
        
        var authRequestProcessed = false
        if(this.theAuthRequest != null)
        {
            val authRequest = this.theAuthRequest
            if(authRequest != null)
            {
                // Only a response whose rid matches the pending auth request goes to it. Every
                // other response falls through to the queued request lookup. A response without
                // "rid" gives -1.
                if(authRequest.theRequest.theRequestId == responseId)
                {
                    authRequestProcessed = true
                    this.theAuthRequest = null

                    // Error code 100 on the auth request clears the callback and cancels the
                    // timeout before deny, so the caller's callback never fires and the timer
                    // cannot fire later.
                    if (response.isSuccess() == false && response.theErrorCode == 100) 
                    {
                        authRequest.theCallback = null

                        authRequest.theTimeoutTimer?.cancel()
                        authRequest.theTimeoutTimer = null

                        deny(response)
                    }
                    else
                    {
                        authRequest.respond(response)
                    }
                }
            }
        }

        if(authRequestProcessed == false)
        {
            val requestRef = theNetRequestHandler.findRequestRef(responseId)
            if(requestRef != null)
            {
                // Responses for requests that were never sent are ignored.
                if(requestRef.theSent == true)
                {
                    requestRef.respond(response)
                }
            }
        }
    }

    /**
     * The request handler asks additional headers for the current protocol. 
     */
    override fun protocolRequestsAdditionalHeaders(): ArrayList<String>
    {
        val headerList =  ArrayList<String>()
        // Every request carries the id of the user's last dictionary as a header.
        headerList.add("DICT " + (User.getInstance().theUserInfo as UserInfo).theLastDictionaryId.theDictionaryId)
        return headerList
    }

    /**
     * The server reported an error.
     */
    override fun protocolServerError(response: Response)
    {
        // Any server error drops the authentication and ends the billing connection. Only codes
        // 100 to 103 tear the session down.
        this.theIsAuthenticated = false

        IABManager.instance?.endConnection()
        
        val user = this.theDelegate
        if(user != null)
        {
            user.theHandleOnAuthenticated = false

            val theDisplayName = (user.theUserInfo as UserInfo).theDisplayName
        }

        when(response.theErrorCode)
        {
            100,
            101,
            102,
            103
            ->
            {
                deny(response)
            }
            else -> 
            {
                // No specific behaviour required.
            }
        }
    }

    /**
     * The user wishes to create an account.
     */
    fun register(authenticator: Authenticator, adIdParameter: String, callback: IRequestCallback?)
    {
        // If there already is a running authentication request, remove it.
        val authRequest = this.theAuthRequest
        // The old request's callback is cleared and its timer cancelled, so a late response or
        // timeout cannot reach it.
        if(authRequest != null)
        {
            authRequest.theCallback = null

            authRequest.theTimeoutTimer?.cancel()
            authRequest.theTimeoutTimer = null

            this.theAuthRequest = null
        }

        // Do the authentication request.
        // The answer's user data and token make the authenticator that is kept (RemoteUserLambda1 case 0).
        this.theAuthRequest = RequestRef(
                authenticator.getRegisterRequest(adIdParameter), RemoteUserLambda1(this, authenticator, callback, 0))

        // Without a protocol the request stays unsent and is sent after the next handshake.
        this.sendProtocolRequest(this.theAuthRequest!!)
    }

    /**
     * The request handler is asking the owner to process a request.
     * For this request handler, we send the request to the transport.
     */
    override fun requestHandlerForTransport(ref: RequestRef) 
    {
        this.sendProtocolRequest(ref)
    }

    /**
     * The request handler asks if the connection via which the request handler will operate is authenticated.
     */
    override fun requestHandlerIsAuthenticated(): Boolean
    {
        return this.theIsAuthenticated
    }

    /**
     * The request handler wishes to know if the session is connected.
     */
    override fun requestHandlerIsConnected(): Boolean
    {
        // This also suspends the transport and disconnects the friend service whenever
        // disconnectOnSuspend's conditions hold.
        return (this.disconnectOnSuspend() == false)
    }

    /**
     * Clears the queued requests, drops the authentication and suspends the connection.
     */
    fun reset()
    {
        theNetRequestHandler.clear()
        this.theIsAuthenticated = false
        this.theProtocol?.theTransport?.suspend()
        (Social.getInstance().theFriends as FriendService).disconnect()
    }

    /**
     * Resumes the session with the authentication token of the given authenticator, or breaks the session when there is no token.
     */
    fun resume(authenticator: Authenticator?)
    {
        if(Application.theIsSuspended == false && this.theIsAuthenticated == false && this.theAuthRequest == null && authenticator != null && User.getInstance().isInitialized() == true)
        {
            var request: Request? = null 

            val token = authenticator.theAuthToken
            // An empty token means no resume request, which breaks the session. theDelegate!!
            // throws if there is no delegate.
            if(token.isEmpty() == false)
            {
                val hashParams = Authenticator.getAuthHashValues()
                hashParams["tkn"] = authenticator.theAuthToken
                request = Request(hashParams, "account/resume")
            }

            if(request != null)
            {
                this.theAuthRequest = RequestRef(request) { response ->
                    if(response.isSuccess() == true)
                    {
                        onAuthenticated(authenticator, response.theData)
                    }
                }
                
                this.sendProtocolRequest(this.theAuthRequest!!)
            }
            else
            {
                // The user has no valid token to be resumed.
                this.theDelegate!!.breakSession()
            }
        }
    }
        
    /**
     * This method is used to actually send the request data to the remote server.
     */
    fun sendProtocolRequest(ref: RequestRef)
    {
        // theSent takes the result of send, so a failed send leaves the request unsent and a later
        // call can send it again.
        if(ref.theSent == false)
        {
            val theProtocol = this.theProtocol
            if(theProtocol != null)
            {
                ref.theSent = theProtocol.send(ref.theRequest.theJSON)
            }
        }
    }

    val isAuthenticated: Boolean
        get() = theIsAuthenticated

    /**
     * Queues a request that needs no authenticated session (forgotten and reset passwords); it goes
     * out as soon as the connection is up.
     */
    fun sendAnonymousRequest(request: Request, callback: IRequestCallback?)
    {
        val anonymousList = theNetRequestHandler.mScrollEventAdapter as ArrayList<Any?>
        anonymousList.add(RequestRef(request) { response ->
            callback?.invoke(response)
            theNetRequestHandler.processQueues()
        })
        theNetRequestHandler.processQueue(anonymousList, false)
    }

    /**
     * Applies the answer to a login sent by a login screen, as the app's own logins do (the server's
     * token, then onAuthenticated), and tells the screen the outcome.
     */
    fun handleAuthResponse(authenticator: Authenticator, callback: (User.AuthResponse, Result<User.ServerResponse?>) -> Unit, response: Response)
    {
        RemoteUserLambda1(this, authenticator, null, 1).onResponse(response)
        callback(if (response.isSuccess) User.AuthResponse.SUCCESS else User.AuthResponse.FAILURE, Result.success(User.ServerResponse(response)))
    }

    /**
     * The same for a screen that only goes on after a successful login.
     */
    fun onLoginResponse(authenticator: Authenticator, response: Response, onSuccess: () -> Unit)
    {
        handleAuthResponse(authenticator, { result, _ -> if (result == User.AuthResponse.SUCCESS) onSuccess() }, response)
    }

    /**
     * Shows a push message that arrived while the app was in the background.
     */
    fun onNotificationReceived(service: FirebaseMessagingService, message: RemoteMessage)
    {
        RemoteUserLambda2(7, service, message).run()
    }

    /**
     * The request is initially queued in the Request Handler. 
     */
    fun sendRequest(request: Request, callback: IRequestCallback?)
    {
        // New requests are appended to the mViewPager list before that queue is processed.
        val viewPagerList = theNetRequestHandler.mViewPager as ArrayList<Any?>
        viewPagerList.add(RequestRef(request) { response ->
            callback?.invoke(response)
            // After each response the queues are processed again, so the next queued request is
            // sent.
            theNetRequestHandler.processQueues()
        }) 
        theNetRequestHandler.processQueue(viewPagerList, viewPagerList === (theNetRequestHandler.mViewPager as ArrayList<Any?>))
    }

    companion object
    {
        @JvmStatic
        fun getInstance(): RemoteUser = User.getInstance().theRemoteUser as RemoteUser
    }
}
