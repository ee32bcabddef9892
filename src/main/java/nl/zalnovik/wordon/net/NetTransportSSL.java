/*
 * Runs one TLS socket at a time for a NetProtocol delegate, with theReader as the current
 * connection. connect starts a Reader on a daemon thread, write queues frames for that Reader's
 * stream on the single writer thread, and suspend closes it. Each callback a Reader sends is
 * posted to the main looper and dropped unless that Reader is still theReader and still running,
 * so a closed or replaced connection reports nothing more. The socket factory is built on first
 * use and then kept.
 */
package nl.zalnovik.wordon.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS connection under a NetProtocol. A reader thread connects, then hands every chunk it reads
 * to the main thread as a NetTransportData; writes go out on a thread of their own. A server whose
 * certificate signs itself is trusted when the protocol allows it.
 */
public final class NetTransportSSL
{
  public NetTransportSSL(NetProtocol pDelegate, String pHost, int pPort, boolean pSelfSignedCert)
  {
    theDelegate = pDelegate;
    theHost = pHost;
    thePort = pPort;
    theSelfSignedCertFlag = pSelfSignedCert;
  }

  /**
   * Opens the connection unless it is open or opening.
   */
  public final void connect()
  {
    // The first Reader starts with the flag false, so the first call connects. Suspend clears the
    // flag, and so does the current Reader's drop report, so a later connect starts a fresh
    // Reader.
    if(!theReader.theRunningFlag)
    {
      theReader = new Reader();
      // Set before the thread starts, so the check in run sees a suspend that comes right after
      // this call.
      theReader.theRunningFlag = true;
      Thread tmpThread = new Thread(theReader, "NetTransportSSL " + theHost + ":" + thePort);
      tmpThread.setDaemon(true);
      tmpThread.start();
    }
  }

  /**
   * Returns false when the current Reader is not running or has not finished its handshake. True
   * only means the frame is queued; a failed write closes the socket, which ends the read loop and
   * is reported as a drop.
   */
  public final boolean write(byte[] pFrame)
  {
    // The queued write keeps this Reader, even if theReader is replaced before the write runs.
    final Reader tmpReader = theReader;
    if(!tmpReader.theRunningFlag || tmpReader.theOutput == null)
    {
      return false;
    }
    theWriter.execute(() -> tmpReader.write(pFrame));
    return true;
  }

  /**
   * Closes the connection on purpose: it is not reported as a drop, and opens again on the next
   * connect.
   */
  public final void suspend()
  {
    // Cleared before the close, so the Reader's end-of-run post finds it false and reports no
    // drop. This method reports the close itself, with false, on the caller's thread.
    theReader.theRunningFlag = false;
    theReader.close();
    if(theDelegate != null)
    {
      theDelegate.transportDidClose(false);
    }
  }

  /**
   * Cached in theSocketFactory after the first call. Errors while building it are thrown into
   * Reader.run, where they end the connection like any other failure.
   */
  final SSLSocketFactory socketFactory() throws GeneralSecurityException
  {
    SSLSocketFactory tmpFactory = theSocketFactory;
    if(tmpFactory == null)
    {
      if(theSelfSignedCertFlag)
      {
        SSLContext tmpContext = SSLContext.getInstance("TLS");
        tmpContext.init(null, new TrustManager[] { new SelfSignedTrustManager() }, null);
        tmpFactory = tmpContext.getSocketFactory();
      }
      else
      {
        tmpFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
      }
      theSocketFactory = tmpFactory;
    }
    return tmpFactory;
  }

  /**
   * One connection: connects, reads until it ends, then reports whether it ended unasked.
   */
  public final class Reader implements Runnable
  {
    @Override
    public final void run()
    {
      try
      {
        Socket tmpSocket = socketFactory().createSocket();
        theSocket = tmpSocket;
        // theSocket is published first so close() can reach it. A suspend that ran before that
        // point found no socket to close, and this check stops the connection instead.
        if(!theRunningFlag)
        {
          throw new IOException("closed");
        }
        // Connect timeout of 20000 ms.
        tmpSocket.connect(new InetSocketAddress(theHost, thePort), 20000);
        ((javax.net.ssl.SSLSocket) tmpSocket).startHandshake();
        if(!theSelfSignedCertFlag && !HttpsURLConnection.getDefaultHostnameVerifier().verify(theHost, ((javax.net.ssl.SSLSocket) tmpSocket).getSession()))
        {
          throw new IOException("hostname mismatch");
        }
        // Set only after the handshake succeeds, and write refuses frames until then.
        theOutput = tmpSocket.getOutputStream();
        theHandler.post(() -> {
          // Skipped if this Reader was suspended or replaced before the post runs.
          if(theReader == this && theRunningFlag && theDelegate != null)
          {
            theDelegate.transportDidConnect();
          }
        });

        InputStream tmpInput = tmpSocket.getInputStream();
        byte[] tmpBuffer = new byte[8192];
        for(int tmpLength; (tmpLength = tmpInput.read(tmpBuffer)) != -1; )
        {
          // The next read reuses the buffer, so each chunk is copied at its read length: a
          // 300-byte read posts a 300-byte array.
          final byte[] tmpData = Arrays.copyOf(tmpBuffer, tmpLength);
          theHandler.post(() -> {
            if(theReader == this && theRunningFlag)
            {
              new NetTransportData(NetTransportSSL.this, tmpData).run();
            }
          });
        }
      }
      catch(Exception e)
      {
        e.getMessage();
      }
      // Reached at end of stream, on any exception, and after suspend closed the socket. The drop
      // is reported (true) only if this Reader is still current and its flag is still set;
      // clearing the flag lets connect open again.
      close();
      theHandler.post(() -> {
        if(theReader == this && theRunningFlag)
        {
          theRunningFlag = false;
          if(theDelegate != null)
          {
            theDelegate.transportDidClose(true);
          }
        }
      });
    }

    /**
     * Runs on the writer thread. An IOException closes the socket, which ends the blocked read in
     * run.
     */
    final void write(byte[] pFrame)
    {
      try
      {
        theOutput.write(pFrame);
        theOutput.flush();
      }
      catch(IOException e)
      {
        close();
      }
    }

    public final void close()
    {
      Socket tmpSocket = theSocket;
      if(tmpSocket != null)
      {
        try
        {
          tmpSocket.close();
        }
        catch(IOException e)
        {
          e.getMessage();
        }
      }
    }

    /**
     * Volatile because the main, reader and writer threads all read and write these fields.
     */
    public volatile boolean theRunningFlag;
    volatile Socket theSocket;
    volatile OutputStream theOutput;
  }

  /**
   * Trusts what the system trusts, and a certificate that signs itself.
   */
  static final class SelfSignedTrustManager implements X509TrustManager
  {
    /**
     * Uses the first trust manager of the platform's default factory, loaded from the system key
     * store.
     */
    SelfSignedTrustManager() throws GeneralSecurityException
    {
      TrustManagerFactory tmpFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmpFactory.init((KeyStore) null);
      theSystemTrust = (X509TrustManager) tmpFactory.getTrustManagers()[0];
    }

    @Override
    public void checkServerTrusted(X509Certificate[] pChain, String pAuthType) throws CertificateException
    {
      try
      {
        theSystemTrust.checkServerTrusted(pChain, pAuthType);
      }
      catch(CertificateException e)
      {
        if(pChain.length != 1)
        {
          throw e;
        }
        try
        {
          pChain[0].checkValidity();
          pChain[0].verify(pChain[0].getPublicKey());
        }
        catch(GeneralSecurityException notSelfSigned)
        {
          throw e;
        }
      }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] pChain, String pAuthType) throws CertificateException
    {
      theSystemTrust.checkClientTrusted(pChain, pAuthType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
      return theSystemTrust.getAcceptedIssuers();
    }

    final X509TrustManager theSystemTrust;
  }

  public NetProtocol theDelegate;
  public SSLSocketFactory theSocketFactory;
  /**
   * Starts as a Reader that is not running, so theReader is never null.
   */
  public Reader theReader = new Reader();
  final String theHost;
  final int thePort;
  final boolean theSelfSignedCertFlag;
  /**
   * Bound to the main looper, so delegate callbacks run on the main thread.
   */
  final Handler theHandler = new Handler(Looper.getMainLooper());
  /**
   * One thread: frames go out one at a time, in the order write queued them.
   */
  final ExecutorService theWriter = Executors.newSingleThreadExecutor(pRunnable -> {
    Thread tmpThread = new Thread(pRunnable, "NetTransportSSL writer");
    tmpThread.setDaemon(true);
    return tmpThread;
  });
}
