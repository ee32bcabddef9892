package nl.zalnovik.wordon.net.utils;

/**
 * The outcome of a NetRequest: the body that was read (null on failure), the URL asked for, and
 * whether it succeeded.
 */
public final class NetResponse
{
  public NetResponse(byte[] pData, String pUrl, boolean pSuccess)
  {
    data = pData;
    url = pUrl;
    success = pSuccess;
  }

  public final byte[] data;
  public final String url;
  public final boolean success;
}
