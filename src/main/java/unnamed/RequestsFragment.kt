/*
 * Shows the user's friend requests as a list with a received section and a sent section, built
 * from the friend service's stored requests. buildTable splits the requests by direction and
 * builds each section as a header, then one row per request or a single placeholder row. It then
 * passes all items to the list adapter at once. Accepting posts friend/acceptRequest, while
 * declining a received request or withdrawing a sent one both go through friendRequestDecline.
 * Because theList is assigned in onCreateView, buildTable must run after it; onViewCreated builds
 * the table and registers a broadcast receiver that onDestroyView unregisters.
 */
package unnamed

import air.com.flaregames.wordon.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nl.zalnovik.wordon.broadcasters.LocalBroadcast
import nl.zalnovik.wordon.list.HBRecyclerView
import nl.zalnovik.wordon.list.items.ListItem
import nl.zalnovik.wordon.list.items.ListItemBase
import nl.zalnovik.wordon.list.items.ListItemFooterData
import nl.zalnovik.wordon.list.items.ListItemFriendRequest
import nl.zalnovik.wordon.list.items.ListItemHeader
import nl.zalnovik.wordon.net.commData.Request
import nl.zalnovik.wordon.social.FriendRequest
import nl.zalnovik.wordon.social.FriendService
import nl.zalnovik.wordon.social.`FriendService$RequestCallbackChain`
import nl.zalnovik.wordon.social.`FriendService$RemoveRequestCallback`
import nl.zalnovik.wordon.social.Social
import nl.zalnovik.wordon.user.`RemoteUser$1`

class RequestsFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var theList : HBRecyclerView
    /**
     * Created once per fragment, so the object registered in onViewCreated is the same one
     * unregistered in onDestroyView.
     */
    val onFriendRequestUpdate = `RemoteUser$1`(this, 2)

    fun buildTable() {
        val theItems = ArrayList<ListItemBase>()
        val theOutgoingRequests = ArrayList<FriendRequest>()
        val theIncomingRequests = ArrayList<FriendRequest>()

        // Copies the map's values into a new list, so the loop below walks a snapshot rather than
        // the service's live collection.
        val theRequests = ArrayList((Social.getInstance().theFriends as FriendService).theFriendRequests.values as Collection<FriendRequest>)
        for (request in theRequests) {
            // Direction 1 marks a request this user sent
            if (request.direction == 1) {
                theOutgoingRequests.add(request)
            } else {
                // Every direction other than 1 counts as incoming, including unexpected values.
                theIncomingRequests.add(request)
            }
        }

        theItems.add(ListItemHeader(getString(R.string.friendlist_header_requests_received), 2))
        // An empty section still gets its header. For example, 0 received and 2 sent gives:
        // header, placeholder, footer data, header, two rows, then whatever addFooter appends.
        if (theIncomingRequests.isNotEmpty()) {
            for (item in theIncomingRequests) {
                // The first lambda accepts and the second declines. A received row gets both,
                // whereas a sent row below gets only the second.
                theItems.add(ListItemFriendRequest(item,
                    {
                        // The tapped item must be a ListItemFriendRequest, or the cast throws.
                        val request = it as ListItemFriendRequest
                        val friendService = Social.getInstance().theFriends as FriendService
                        val itemId = request.friendRequest.userId

                        // The accept response goes to FriendsFragmentCallback2 with kind 2,
                        // wrapped in the service's callback chain.
                        val theCallback = FriendsFragmentCallback2(2, this, request)

                        // The body's "id" is the other user's id, not an id of the request itself.
                        val theRequest = Request(hashMapOf("id" to itemId), "friend/acceptRequest")

                        friendService.sendRequest(theRequest, `FriendService$RequestCallbackChain`(friendService, theCallback, 1))

                    },
                    { friendRequestDecline(it) })
                )
            }
        } else {
            theItems.add(ListItem(getString(R.string.line_nothing_to_display), 0))
        }
        theItems.add(ListItemFooterData())

        theItems.add(ListItemHeader(getString(R.string.friendlist_header_requests_sent), 1))
        if (theOutgoingRequests.isNotEmpty()) {
            for (item in theOutgoingRequests) {
                // Passing null for the accept action leaves a sent request only the option of
                // being removed.
                theItems.add(ListItemFriendRequest(item, null, { friendRequestDecline(it) }))
            }
        } else {
            theItems.add(ListItem(getString(R.string.line_nothing_to_display), 0))
        }

        // Must come before setData so the footer items are part of the single list handed to the
        // adapter.
        addFooter(theItems)

        // Update recycler view
        theList.adapter.setData(theItems)
    }

    /**
     * Serves both declining a received request and withdrawing a sent one, since both post
     * friend/removeRequest with the other user's id. A null or differently typed item makes the
     * cast throw.
     */
    fun friendRequestDecline(item: ListItemBase?) {
        val request = item as ListItemFriendRequest
        val friendService = Social.getInstance().theFriends as FriendService
        val itemId = request.friendRequest.userId

        // SharedCallback kind 0 shows an alert only when the response is not a success; a
        // successful response shows nothing here.
        val theCallback = SharedCallback(this, 0)

        val theRequest = Request(hashMapOf("id" to itemId), "friend/removeRequest")

        friendService.sendRequest(theRequest, `FriendService$RemoveRequestCallback`(friendService, itemId, theCallback, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_list, container, false)

        // Setup recycler view
        theList = view.findViewById(R.id.list)
        theList.layoutManager = LinearLayoutManager(context)

        return view
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so each view lifecycle adds and removes
        // the receiver once.
        LocalBroadcast.unregisterReceiver(onFriendRequestUpdate)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, so theList is already assigned.
        buildTable()
        LocalBroadcast.registerReceiver(onFriendRequestUpdate, arrayOf("WordOnFriendRequestsUpdate"))
    }
}
