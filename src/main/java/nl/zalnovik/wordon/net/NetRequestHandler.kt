package nl.zalnovik.wordon.net

import nl.zalnovik.wordon.net.commData.RequestRef
import nl.zalnovik.wordon.net.interfaces.INetRequestHandler

/**
 * The two request queues of a connection, handed one request at a time to its transport. The field
 * names are the ones the callers read: [mViewPager] is the queue of requests that need an
 * authenticated connection, [mScrollEventAdapter] the queue of those that don't, and [mRecyclerView]
 * the connection ([INetRequestHandler]) that sends them.
 */
class NetRequestHandler {
	@JvmField
	var mRecyclerView: Any? = null
	@JvmField
	var mViewPager: Any? = ArrayList<RequestRef>()
	@JvmField
	var mScrollEventAdapter: Any? = ArrayList<RequestRef>()

	fun clear() {
		(mViewPager as ArrayList<*>).clear()
		(mScrollEventAdapter as ArrayList<*>).clear()
	}

	fun findRequestRef(requestId: Int): RequestRef? {
		var ref = (mViewPager as ArrayList<RequestRef>).firstOrNull { it.theRequest.theRequestId == requestId }

		if (ref == null) ref = (mScrollEventAdapter as ArrayList<RequestRef>).firstOrNull { it.theRequest.theRequestId == requestId }

		return ref
	}

	/** Hands the first request of [itemQueue] to the transport when connected (and authenticated, if asked). */
	fun processQueue(itemQueue: ArrayList<*>, onAuthenticatedOnly: Boolean) {
		(mRecyclerView as INetRequestHandler?)?.let { handler ->
			if (handler.requestHandlerIsConnected()) {
				val authenticated = if (onAuthenticatedOnly) handler.requestHandlerIsAuthenticated() else true

				if (authenticated && itemQueue.size > 0) {
					handler.requestHandlerForTransport(itemQueue[0] as RequestRef)
				}
			}
		}
	}

	fun processQueues() {
		processQueue(mScrollEventAdapter as ArrayList<*>, false)
		processQueue(mViewPager as ArrayList<*>, true)
	}
}
