/*
 * Builds a notification for one notification type from the stored history of that type. Sound and
 * vibration follow the app settings, dismissing the notification sends a RemoveNotification
 * broadcast carrying the type, and tapping it opens MainActivity. When the notifications table
 * holds more than one row of this type, the newest three texts are shown in inbox style. Otherwise
 * the single message is shown as big text, and if the data names a sender, that sender's avatar is
 * fetched and the notification is posted again with it, using the type as its id.
 */
package nl.zalnovik.wordon.notifications;

import air.com.flaregames.wordon.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import nl.zalnovik.wordon.storage.DatabaseManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import nl.zalnovik.wordon.Application;
import nl.zalnovik.wordon.players.ManagedPlayerList;
import nl.zalnovik.wordon.social.Social;
import nl.zalnovik.wordon.ui.MainActivity;
import nl.zalnovik.wordon.user.User;
import nl.zalnovik.wordon.user.UserInfo;
import nl.zalnovik.wordon.utils.Util;

import org.json.JSONObject;

public final class BaseNotification extends NotificationCompat.Builder
{
  public final int theType;
  public final JSONObject theData;

  // Picasso keeps targets only weakly, so pending avatar targets are held here until they finish.
  // Used on the main thread only.
  private static final Set<Target> thePendingTargets = new HashSet<>();

  public BaseNotification(int type, String contentTitle, String message, JSONObject data)
  {
    super(Application.theContext, Application.theContext.getString(R.string.app_name));

    theData = data;
    theType = type;
    final Context context = Application.theContext;

    int defaults = 0;
    // Each setting stores a disabled flag, so a missing value (false) leaves sound or vibration
    // on.
    if(!DatabaseManager.getInstance().appGet("notificationsSoundDisabled", false))
    {
      defaults |= Notification.DEFAULT_SOUND;
    }
    if(!DatabaseManager.getInstance().appGet("notificationsVibrateDisabled", false))
    {
      defaults |= Notification.DEFAULT_VIBRATE;
    }

    defaults |= Notification.DEFAULT_LIGHTS;
    setDefaults(defaults); // with the lights default this also sets FLAG_SHOW_LIGHTS

    setAutoCancel(true);
    setContentText(message);
    setContentTitle(contentTitle);

    setSmallIcon(R.mipmap.ic_silhouette);
    setColor(context.getResources().getColor(R.color.color_primary));

    // Set grouping.
    setGroup(String.valueOf(type));
    // Each notification of a type uses the type as its group key and marks itself as that group's
    // summary.
    setGroupSummary(true);

    // Set category.
    setCategory(String.valueOf(type));
    Resources res = context.getResources();
    // The launcher icon is the default large icon; the single-message path below replaces it with
    // the avatar placeholder.
    setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher));

    /* Broadcast sent when the notification is dismissed. */
    Intent intent = new Intent(context, NotificationReceiver.class);
    intent.putExtra("type", type);
    intent.setAction("RemoveNotification");

    // With request code 0 and the same action, building a new notification cancels the earlier
    // delete PendingIntent and creates one carrying this type.
    int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(Application.theContext, 0, intent, flags);
    setDeleteIntent(pendingIntent);

    ArrayList<HashMap<String, String>> notifications = null;
    SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
    // The ORDER BY is placed inside the selection string, so rows come back oldest first by their
    // date cast to an integer; the database is closed in finally even when the query throws.
    try(Cursor cursor = database.query("notifications", null, "type = ? ORDER BY CAST(date AS INTEGER)", new String[]{String.valueOf(type)}, null, null, null))
    {
      if(cursor.moveToFirst())
      {
        notifications = new ArrayList<>();
        do
        {
          HashMap<String, String> row = new HashMap<>();
          row.put("title", cursor.getString(cursor.getColumnIndexOrThrow("title")));
          row.put("text", cursor.getString(cursor.getColumnIndexOrThrow("text")));
          notifications.add(row);
        }
        while(cursor.moveToNext());
      }
    }
    finally
    {
      DatabaseManager.getInstance().closeDatabase();
    }

    // A single stored row, or none, falls through to the big-text path.
    if(notifications != null && notifications.size() > 1)
    {
      int max = notifications.size();
      NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();

      // Show at most the last three messages
      int min = 0;
      // For example, five stored rows give min 2, so rows 2, 3 and 4, the newest three, become
      // lines, while the summary still counts all five.
      if(max > 3)
      {
        min = max - 3;
      }
      for(int d = min; d < max; d++)
      {
        CharSequence txt = notifications.get(d).get("text");
        if(txt != null)
        {
          style.addLine(txt);
        }
      }
      style.setBigContentTitle(contentTitle);
      style.setSummaryText(context.getString(R.string.android_notification_summary_messages, notifications.size()));
      setStyle(style);
    }
    else
    {
      if(data != null && data.has("uid"))
      {
        String sender = data.optString("uid", "");

        setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.avatar));
        // The real avatar is fetched only when the user has no age restriction and the sender is
        // not blocked; otherwise the placeholder avatar stays.
        if(!((UserInfo) User.getInstance().theUserInfo).hasAgeRestriction() && !((ManagedPlayerList) Social.getInstance().theBlockedUsers).contains(sender))
        {
          String url = Util.getAvatarUrl(data.optString("uid"), "small");

          final Target target = new Target()
          {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
              thePendingTargets.remove(this);
              setIntent();

              // The rebuilt notification reuses theType as its id, so it replaces the one already
              // shown instead of adding a second.
              setLargeIcon(bitmap);
              android.app.NotificationManager manager = NotificationManager.getInstance().theNotificationService;
              if(manager != null)
              {
                manager.notify(theType, build());
              }
            }

            @Override
            public void onBitmapFailed(Exception e, android.graphics.drawable.Drawable errorDrawable)
            {
              thePendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable)
            { }
          };
          // Target registration and the Picasso load are posted to the main looper, so
          // thePendingTargets is touched on one thread even when the constructor runs elsewhere.
          new Handler(Looper.getMainLooper()).post(() ->
          {
            thePendingTargets.add(target);
            Picasso.get().load(url).into(target);
          });
        }
      }
      NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
      style.bigText(message);
      setStyle(style);
    }

    setIntent();
  }

  public final void setIntent()
  {
    final Context context = Application.theContext;
    // Gives a request code from 1000 to 100999, so successive content intents usually differ
    // instead of being updated into one shared PendingIntent.
    final int id = (int) (Math.random() * 100000) + 1000;

    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

    setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
  }

}
