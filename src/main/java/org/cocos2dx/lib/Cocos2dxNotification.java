/*
 * Builds and posts a status-bar notification that reopens the launcher activity of a given package
 * when tapped. The small icon is looked up by name in this app's mipmap resources, the tap target
 * comes from the package manager's launch intent, and the notification id doubles as the
 * PendingIntent request code.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class Cocos2dxNotification {
    public static void doNotify(Context context ,String packageName, String ticker, String title, String content,int id) {
        // getIdentifier returns 0 when this app's package has no mipmap named ic_launcher.
        int iconId = context.getResources().getIdentifier("ic_launcher", "mipmap", context.getPackageName());
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(iconId);
        builder.setTicker(ticker);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setAutoCancel(true);

        try {
            Log.v("MyService",packageName+" "+id+" "+title+content);
            PackageManager pm=context.getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            // Only the class name is taken from the launch intent and a new explicit Intent is
            // built from it, so that class must load in this process; otherwise
            // ClassNotFoundException ends the method without posting anything.
            String className =launchIntent.getComponent().getClassName();
            Log.v("MyService",Class.forName(className).toString());
            Intent intent = new Intent(context,Class.forName(className));
            // CLEAR_TOP together with SINGLE_TOP brings an existing instance of the activity
            // forward and hands it the intent through onNewIntent, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once; the id as request code keeps
            // each notification's PendingIntent apart.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Assigning defaults replaces whatever the builder set, and lights are then OR-ed in,
            // so the notification gets the default sound and lights.
            notification.defaults = Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            // Posting again with an id already in use replaces the earlier notification with that
            // id.
            manager.notify(id, notification);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
    }
}
