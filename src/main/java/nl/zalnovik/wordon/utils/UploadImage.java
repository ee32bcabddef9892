/*
 * The bitmap is compressed to JPEG on the caller's thread, and only the bytes reach the worker
 * thread. The worker writes the multipart body by hand, with each non-null field as one part and
 * the image as the last. It then reads the whole answer and parses it as JSON. Any exception in
 * connecting, writing, reading or parsing becomes the failure Response.
 */
package nl.zalnovik.wordon.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import nl.zalnovik.wordon.Settings;
import nl.zalnovik.wordon.net.commData.Response;
import nl.zalnovik.wordon.net.interfaces.IRequestCallback;

import org.json.JSONObject;

/**
 * Uploads a profile image, as JPEG file "image" of a multipart POST to Settings.theAvatarUploadHost
 * with the given fields (the auth token "tkn"), on a thread of its own. The callback gets the host's
 * JSON answer as a Response on the main thread; no answer, or one that is no JSON, is ":(".
 */
public final class UploadImage
{
    /**
     * Each part opens with "--" plus this string, and the body closes with it plus "--". The same
     * value is sent in the Content-Type header.
     */
    private static final String BOUNDARY = "UploadImageBoundary";

    public UploadImage(Bitmap pImage, Map<String, String> pFields, IRequestCallback pCallback)
    {
        ByteArrayOutputStream tmpJpeg = new ByteArrayOutputStream();
        // Quality is on a 0 to 100 scale; 90 keeps most detail while shrinking the upload.
        pImage.compress(Bitmap.CompressFormat.JPEG, 90, tmpJpeg);
        new Thread(() -> {
            Response tmpResponse = send(tmpJpeg.toByteArray(), pFields);
            if (pCallback != null)
            {
                // A Handler on the main looper makes the callback run on the UI thread. A null
                // callback only uploads.
                new Handler(Looper.getMainLooper()).post(() -> pCallback.onResponse(tmpResponse));
            }
        }).start();
    }

    private static Response send(byte[] pJpeg, Map<String, String> pFields)
    {
        try
        {
            HttpURLConnection tmpConnection = (HttpURLConnection) new URL(Settings.theAvatarUploadHost).openConnection();
            tmpConnection.setDoOutput(true);
            tmpConnection.setRequestMethod("POST");
            tmpConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (DataOutputStream tmpOut = new DataOutputStream(tmpConnection.getOutputStream()))
            {
                for (Map.Entry<String, String> tmpField : pFields.entrySet())
                {
                    if (tmpField.getValue() != null)
                    {
                        // Boundary line, disposition header naming the field, a blank line, then
                        // the value and CRLF.
                        tmpOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + tmpField.getKey()
                                + "\"\r\n\r\n" + tmpField.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
                tmpOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                tmpOut.write(pJpeg);
                // Closing the stream at the end of this block completes the request body before
                // the answer is read.
                tmpOut.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream tmpIn = tmpConnection.getInputStream())
            {
                ByteArrayOutputStream tmpBody = new ByteArrayOutputStream();
                byte[] tmpBuffer = new byte[4096];
                // read gives -1 at end of stream, which ends the loop.
                for (int tmpRead; (tmpRead = tmpIn.read(tmpBuffer)) > 0; )
                {
                    tmpBody.write(tmpBuffer, 0, tmpRead);
                }
                return new Response(new JSONObject(tmpBody.toString("UTF-8")));
            }
        }
        catch (Exception e)
        {
            // This also covers HTTP error statuses, which make getInputStream throw, and
            // JSONException from a body that is not JSON.
            return new Response(":(");
        }
    }
}
