package nl.zalnovik.wordon.net.interfaces;

import nl.zalnovik.wordon.net.commData.RequestRef;

/**
 * The owner of a request queue: it says whether its connection is up and authenticated, and sends
 * the queued requests.
 */
public interface INetRequestHandler
{
  void requestHandlerForTransport(RequestRef pRef);

  boolean requestHandlerIsAuthenticated();

  boolean requestHandlerIsConnected();
}
