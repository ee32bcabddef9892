package nl.zalnovik.wordon.net.interfaces;

import java.util.ArrayList;

import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.commData.ServerPush;

/**
 * The owner of a NetProtocol: told of the handshake, the responses, the pushes and the errors of
 * its connection, and asked for the headers of its handshake.
 */
public interface INetProtocol
{
  void protocolDidHandshake(Response pResponse);

  void protocolDidReceivePush(ServerPush pPush);

  void protocolDidReceiveResponse(Response pResponse);

  ArrayList<String> protocolRequestsAdditionalHeaders();

  void protocolServerError(Response pResponse);
}
