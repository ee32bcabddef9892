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

	/**
	 * When connected (and authenticated, if asked): drops the requests of [itemQueue] that were
	 * answered or timed out (respond clears their callback), and hands the others to the transport,
	 * which sends those not sent yet.
	 */
	fun processQueue(itemQueue: ArrayList<*>, onAuthenticatedOnly: Boolean) {
		(mRecyclerView as INetRequestHandler?)?.let { handler ->
			if (handler.requestHandlerIsConnected()) {
				val authenticated = if (onAuthenticatedOnly) handler.requestHandlerIsAuthenticated() else true

				if (authenticated) {
					itemQueue.removeAll { (it as RequestRef).theCallback == null }
					for (ref in ArrayList(itemQueue)) handler.requestHandlerForTransport(ref as RequestRef)
				}
			}
		}
	}

	fun processQueues() {
		processQueue(mScrollEventAdapter as ArrayList<*>, false)
		processQueue(mViewPager as ArrayList<*>, true)
	}
}
