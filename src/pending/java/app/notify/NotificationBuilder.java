/*
 * Gathers the content, icon, style, channel and priority of one notification and turns them into a
 * platform Notification. build hands the builder to AppComponents, lets any style apply itself to
 * those components, builds through AlbumCounts, and records the style's template type in the
 * notification extras. setStyle ties style and builder together by storing the builder in the
 * style's value field. Large icons are shrunk on older platforms before they are kept.
 */
package app.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import app.core.AppComponents;

import cn.evnemex.pv.R;

import java.util.ArrayList;

public final class NotificationBuilder {
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public Bitmap largeIcon;
    public PlayerSeeker style;
    public Bundle extras;
    public final ArrayList entries = new ArrayList<>();
    public final ArrayList secondaryEntries = new ArrayList<>();
    public final ArrayList extraEntries = new ArrayList<>();
    public final boolean showTimestamp;
    public boolean localOnly;
    public final Notification notification;
    public final Context context;
    public String channelId;
    public int priority;
    public final ArrayList people;
    public final boolean contextualActionsAllowed;

    public NotificationBuilder(Context context, String str) {
        this.showTimestamp = true;
        this.localOnly = false;
        Notification notification = new Notification();
        this.notification = notification;
        this.context = context;
        this.channelId = str;
        // The post time is fixed when the builder is made, not when build runs; the -1 stream type
        // on the next line equals Notification.STREAM_DEFAULT.
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        this.priority = 0;
        this.people = new ArrayList();
        this.contextualActionsAllowed = true;
    }

    // Cuts the text down to at most 5120 characters.
    public static CharSequence limitLength(CharSequence charSequence) {
        // Null, and text of up to 5120 characters, are returned as the same object.
        return (charSequence != null && charSequence.length() > 5120) ? charSequence.subSequence(0, 5120) : charSequence;
    }

    public final Notification build() {
        AppComponents components = new AppComponents(this);
        // The components hold this builder as third, the platform Notification.Builder as second
        // and an extras Bundle as fourth.
        NotificationBuilder notificationBuilder = (NotificationBuilder) components.third;
        PlayerSeeker playerSeeker = notificationBuilder.style;
        if (playerSeeker != null) {
            // The style applies itself to the components before the platform builder produces the
            // notification.
            playerSeeker.apply(components);
        }
        Notification.Builder builder = (Notification.Builder) components.second;
        int i = Build.VERSION.SDK_INT;
        Notification notification;
        if (i >= 26) {
            notification = AlbumCounts.build(builder);
        } else if (i >= 24) {
            notification = AlbumCounts.build(builder);
        } else {
            // Below API 24 the fourth component's bundle is copied onto the builder before it is
            // built.
            DownloadCallback.setExtras(builder, (Bundle) components.fourth);
            notification = AlbumCounts.build(builder);
        }
        if (playerSeeker != null) {
            notificationBuilder.style.getClass();
        }
        if (playerSeeker != null) {
            Bundle bundle = notification.extras;
            if (bundle != null) {
                // The template type is written only when a style is set and the built notification
                // has an extras bundle.
                bundle.putString("androidx.core.app.extra.COMPAT_TEMPLATE", playerSeeker.getTemplateType());
            }
        }
        return notification;
    }

    public final void setLargeIcon(Bitmap bitmap) {
        // Before API 27 the icon is scaled down to fit the compat maximum size.
        if (Build.VERSION.SDK_INT < 27) {
            Context context = this.context;
            Resources resources = context.getResources();
            int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                // If both limits were 128 px, a 256x64 bitmap gives min(0.5, 2) = 0.5 and becomes
                // 128x32; Math.max(1, ...) keeps a zero side from dividing by zero.
                double min = Math.min(((double) dimensionPixelSize) / ((double) Math.max(1, bitmap.getWidth())), ((double) dimensionPixelSize2) / ((double) Math.max(1, bitmap.getHeight())));
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(((double) bitmap.getWidth()) * min), (int) Math.ceil(min * ((double) bitmap.getHeight())), true);
            }
        }
        this.largeIcon = bitmap;
    }

    public final void setStyle(PlayerSeeker playerSeeker) {
        if (this.style != playerSeeker) {
            this.style = playerSeeker;
            // Link the style back to this builder.
            if ((NotificationBuilder) playerSeeker.value != this) {
                playerSeeker.value = this;
                // The nested call sees style already equal and returns, so the recursion stops
                // after one step.
                setStyle(playerSeeker);
            }
        }
    }
}
