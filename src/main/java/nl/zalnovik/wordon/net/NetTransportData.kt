/*
 * Splits the transport's bytes into messages and handles each by the protocol's state. In state 1
 * the reply settles the handshake and starts the heartbeat; in state 2 a message is either a
 * response (with "rid") or a batch of pushes (with "p"). The protocol's input buffer carries a
 * partial message from one run to the next and is reset after each complete one, so a message
 * split over several reads is joined before it is parsed.
 */
package nl.zalnovik.wordon.net

import android.os.Handler

import java.nio.charset.StandardCharsets

import org.json.JSONException
import org.json.JSONObject

import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.commData.ServerPush

/**
 * Runs on the main thread with the bytes that the transport read: each message ends at a 0x00 byte
 * and goes through the protocol's states (the handshake reply, then responses and pushes); the
 * bytes after the last 0x00 wait in the protocol's input buffer for the rest of their message.
 */
class NetTransportData(val theTransport: NetTransportSSL, val theData: ByteArray) : Runnable {

    override fun run() {
        // With no delegate the new bytes are dropped, and any partial message already buffered
        // stays there.
        if (theTransport.theDelegate != null)
        {
            val theClient = theTransport.theDelegate!!

            val n = theData.size
            var offset = 0

            // Incoming messages are separated by zero bytes; incomplete data stays buffered
            var i = 0
            while (i < n)
            {
                if (theData[i] == 0x00.toByte())
                {
                    // The buffer may already hold the start of this message from earlier reads;
                    // this adds the bytes up to the 0x00. Example: with an empty buffer, data
                    // "AB\0C" puts "AB" in the buffer at i = 2, sets offset to 3, and keeps "C" as
                    // leftover.
                    theClient.theInputBuffer!!.write(theData, offset, i - offset)

                    val theBuffer = theClient.theInputBuffer!!.toByteArray()

                    var theJSONObject: JSONObject
                    try {
                        theJSONObject = JSONObject(String(theBuffer, StandardCharsets.UTF_8))
                    }
                    catch (e: JSONException) {
                        // Text that is not a JSON object becomes an empty object. In state 1 it
                        // then fails the ":)" test and is reported as a server error; in state 2
                        // it matches neither "rid" nor "p" and only moves the heartbeat back.
                        theJSONObject = JSONObject()
                    }

                    val theReceivedJSONObject = theJSONObject

                    val theV: Int = theClient.theState
                    val theHeartbeat: NetProtocolHeartbeat = theClient.onHeartbeat
                    val theHandler: Handler = theClient.theHandler

                    if (theV == 1)
                    {
                        // Any handshake reply, good or bad, stops the 15-second handshake timeout.
                        theClient.theHandler.removeCallbacks(theClient.onHandshakeTimeout)

                        if (":)" == theReceivedJSONObject.optString("result"))
                        {
                            theClient.theState = 2
                            // This flag is set when the connection was suspended. The delegate
                            // hears the ":(" error before the handshake, so it treats the old
                            // session as lost.
                            if (theClient.theSuspendedFlag)
                            {
                                theClient.theSuspendedFlag = false
                                theClient.theDelegate?.protocolServerError(Response(":("))
                            }
                            theClient.theDelegate?.protocolDidHandshake((Response(theReceivedJSONObject)))

                            // Removing before posting keeps this path from stacking heartbeats,
                            // and moves the next one 45 s after this reply.
                            theHandler.removeCallbacks(theHeartbeat)
                            theHandler.postDelayed(theHeartbeat, 45 * 1000L)
                        }
                        else
                        {
                            theClient.theDelegate?.protocolServerError((Response(theReceivedJSONObject)))
                        }
                    }
                    else if (theV == 2)
                    {
                        if (theReceivedJSONObject.has("rid"))
                        {
                            theClient.theDelegate?.protocolDidReceiveResponse(Response(theReceivedJSONObject))
                        }
                        else if (theReceivedJSONObject.has("p") && theClient.theDelegate != null)
                        {
                            val theServerPushes = theReceivedJSONObject.optJSONArray("p")
                            var ii = 0

                            if (theServerPushes != null)
                            {
                                while (ii < theServerPushes.length())
                                {
                                    theClient.theDelegate!!.protocolDidReceivePush(ServerPush(theServerPushes.optJSONObject(ii), theClient))
                                    ii++
                                }
                            }
                        }

                        theHandler.removeCallbacks(theHeartbeat)
                        theHandler.postDelayed(theHeartbeat, 45 * 1000L)
                    }
                    // The buffer is reset after every 0x00, in any state, so the next message
                    // starts empty.
                    theClient.theInputBuffer!!.reset()

                    offset = i + 1
                }
                i++
            }

            val theLeftoverLength: Int = n - offset

            if (theLeftoverLength > 0)
            {
                theClient.theInputBuffer!!.write(theData, offset, theLeftoverLength)

                theClient.theInputBuffer!!.size()
            }
        }
    }
}
