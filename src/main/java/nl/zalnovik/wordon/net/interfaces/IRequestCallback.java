package nl.zalnovik.wordon.net.interfaces;

import nl.zalnovik.wordon.net.commData.Response;

/**
 * Gets the response to a request. Kotlin callers also call it as callback(response).
 */
public interface IRequestCallback
{
  void onResponse(Response pResponse);

  default void invoke(Response pResponse)
  {
    onResponse(pResponse);
  }
}
