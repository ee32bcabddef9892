package nl.zalnovik.wordon.net.utils.interfaces;

import nl.zalnovik.wordon.net.utils.NetResponse;

/**
 * Gets the outcome of a NetRequest on the main thread.
 */
public interface INetRequestCallback
{
  void callback(NetResponse pResponse);
}
