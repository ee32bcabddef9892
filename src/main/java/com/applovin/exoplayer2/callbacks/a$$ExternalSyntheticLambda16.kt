/*
 * One class serves two roles whose fields are stored untyped and cast only when used. As a
 * listener callback, invoke forwards subject, number, host and handler to a static method of a. As
 * a request callback, onResponse with classId 1 handles a random-game search and tells the stored
 * callback. Any other classId saves tournament game data built from the response. The cast types
 * must match the constructor that was used, or the casts throw.
 */
package com.applovin.exoplayer2.callbacks

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.FakeDrag

import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.p

import java.util.ArrayList

import kotlin.ResultKt

import nl.zalnovik.wordon.game.TournamentGameData
import nl.zalnovik.wordon.game.WordList.DictionaryId
import nl.zalnovik.wordon.net.commData.Response
import nl.zalnovik.wordon.net.interfaces.IRequestCallback
import nl.zalnovik.wordon.overview.OverviewDataManager
import nl.zalnovik.wordon.overview.TournamentOverviewItemData
import nl.zalnovik.wordon.ui.invite.SendGameInviteFragment
import nl.zalnovik.wordon.ui.invite.`SendGameInviteFragment$$ExternalSyntheticLambda0`
import nl.zalnovik.wordon.user.User
import nl.zalnovik.wordon.user.UserStats
import nl.zalnovik.wordon.user.controllers.AppCommController

class `a$$ExternalSyntheticLambda16` : p.a<b>, IRequestCallback {
    @JvmField val classId: Int
    @JvmField val number: Int
    @JvmField val subject: Any?
    @JvmField val host: Any?
    @JvmField val handler: Any?

    constructor(number: Int, id: DictionaryId, fragment: SendGameInviteFragment, lambda: `SendGameInviteFragment$$ExternalSyntheticLambda0`) {
        // This constructor always sets classId 1, so onResponse takes the random-search branch
        // with a DictionaryId, a fragment and a callback.
        classId = 1
        this.number = number
        subject = id
        host = fragment
        handler = lambda
    }

    /**
     * The caller picks classId here. onResponse treats every id other than 1 as the tournament
     * branch.
     */
    constructor(subject: Any?, number: Int, host: Any?, handler: Any?, classId: Int) {
        this.classId = classId
        this.subject = subject
        this.number = number
        this.host = host
        this.handler = handler
    }

    /**
     * invoke ignores classId and expects subject to be a b.a and both host and handler to be an.e,
     * which holds only for instances built for that role.
     */
    override fun invoke(o: b?) {
        val subjectValue = subject as b.a
        val hostValue = host as an.e
        val handlerValue = handler as an.e
        val listener = o as b
        a.`$r8$lambda$wfEBJyhtDaSSrdak3fwHyyM6VXY`(subjectValue, number, hostValue, handlerValue, listener)
    }

    override fun onResponse(response: Response) {
        val i = classId
        val handlerRef = handler
        val hostRef = host
        val subjectRef = subject
        when (i) {
            1 -> {
                val id = subjectRef as DictionaryId
                val fragment = hostRef as Fragment
                val callback = handlerRef as IRequestCallback
                (User.getInstance().theUserStats as UserStats).hasSearchedRandomGame = true
                // The searched flag above is set whether or not the request succeeds. Only a
                // success changes the chat counter and the search list.
                if (response.isSuccess) {
                    // A number of 0 resets consecutiveGamesWithoutChat to 0, and any other number
                    // calls gameStartedWithoutChat instead.
                    if (number == 0) {
                        (User.getInstance().theUserStats as UserStats).consecutiveGamesWithoutChat = 0
                    } else {
                        (User.getInstance().theUserStats as UserStats).gameStartedWithoutChat()
                    }
                    val instance = OverviewDataManager.getInstance()
                    // The contains check keeps each dictionary id in the list at most once. The
                    // status broadcast goes out only when the id is actually added, so a repeated
                    // success for the same id sends nothing.
                    if (!instance.theSearchingForRandomGameList.contains(id)) {
                        instance.theSearchingForRandomGameList.add(id)
                        ResultKt.sendBroadcast("WordOnRandomSearchStatusUpdate")
                    }
                }
                // The callback hears about both successes and failures, but only while the
                // fragment is resumed. A response that arrives after the fragment has paused is
                // dropped.
                if (fragment.isResumed) {
                    callback.onResponse(response)
                }
            }
            else -> {
                val data = subjectRef as TournamentOverviewItemData
                val value = number
                val fragment = hostRef as Fragment
                val callback = handlerRef as IRequestCallback
                // Without success and a "sid" key, no game data is built or saved, and only the
                // callback step below runs.
                if (response.isSuccess && response.theData.has("sid")) {
                    AppCommController.inventoryAction(response.theData)
                    val list = ArrayList<String>()
                    // Missing fields fall back to an empty sid, g of 0 and mh of 10.
                    val sid = response.theData.optString("sid", "")
                    val g = response.theData.optInt("g", 0)
                    val mh = response.theData.optInt("mh", 10)
                    val lp = response.theData.optJSONObject("lp")
                    if (lp != null) {
                        // Keys are expanded in iterator order. For example, lp of {"x":2,"y":1}
                        // gives [x, x, y], and a count of 0 or less adds nothing for that key.
                        val iterator: Iterator<String> = lp.keys()
                        while (iterator.hasNext()) {
                            val key = iterator.next()
                            val count = lp.optInt(key, 0)
                            // Each key is added once per its count.
                            for (n in 0 until count) {
                                list.add(key)
                            }
                        }
                    }
                    // The item's id, chat id, timestamp and dictionary id are joined with the
                    // response values and this callback's number.
                    val gameData = TournamentGameData(data.theObjectId, data.theObjectChatId, sid,
                        list, mh, data.theObjectTimestamp, value, g, data.theDictionaryId)
                    // The game data is added first and save runs after, so the saved state
                    // includes the new entry.
                    FakeDrag.getInstance().add(gameData)
                    FakeDrag.getInstance().save()
                }
                if (fragment.isResumed) {
                    callback.onResponse(response)
                }
            }
        }
    }
}
