package download.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Posts a single notification under a fixed id, so each new post replaces the one shown before.
 */
public class NotificationHelper {
    /**
     * Show the notification on notification panel
     *
     * @param context
     * @param tickerText The things displayed in status bar
     * @param title      The part in panel
     * @param content    The content in panel
     */
    public static void show(Context context, CharSequence tickerText, CharSequence title, CharSequence content) {
        // Type 2 ignores any action, so tapping the notification fires an empty intent, and the
        // notification is insistent.
        postNotification(context, null, tickerText, title, content, 2);
    }

    /**
     * PostNotification
     *
     * @param context
     * @param action   the Action for intent
     * @param tickerText
     * @param title
     * @param content
     * @param type     0: not clearable, 1: auto cancel, otherwise insistent
     */
    private static void postNotification(Context context, String action, CharSequence tickerText,
                                         CharSequence title, CharSequence content, int type) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                Intent intent;

                // The action is used only when the type is not 2 and the action is non-empty.
                // FLAG_ACTIVITY_NEW_TASK lets the activity start outside an existing task.
                if (type != 2 && !TextUtils.isEmpty(action)) {
                    intent = new Intent(action);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent();
                }

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras on each post.
                PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new Notification();

                notification.tickerText = tickerText;
                // 图标资源名固定为download_icon
                int id = context.getResources().getIdentifier("download_icon", "drawable",
                        context.getPackageName());
                // getIdentifier returns 0 when no such drawable exists; the icon is then left
                // unset.
                if (id > 0) {
                    notification.icon = id;
                }

                // Flags are assigned, not combined. Types 2, 3 and every other value besides 0 and
                // 1 all give FLAG_INSISTENT.
                switch (type) {
                    case 0:
                        notification.flags = Notification.FLAG_NO_CLEAR;
                        break;
                    case 1:
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        break;
                    case 2:
                        notification.flags = Notification.FLAG_INSISTENT;
                        break;
                    case 3:
                        notification.flags = Notification.FLAG_INSISTENT;
                        break;
                    default:
                        notification.flags = Notification.FLAG_INSISTENT;
                }

                notification.setLatestEventInfo(context, title, content, pendIntent);

                // fixed notification id, a later post replaces the previous one
                notificationManager.notify(369, notification);
            }
        }
    }
}
