package android.support.v4.a;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Stands in for android.support.v4.app.NotificationCompat (support-compat 28.0.0) under its shrunk
 * name.
 */
public class z extends NotificationCompat {

    /** NotificationCompat.Builder. */
    public static class c_2 extends NotificationCompat.Builder {

        /** mShowWhen, which the code sets directly; build() hands it on. */
        public boolean k = true;

        /** Builder(context): the byte only tells the shrunk constructor apart. */
        public c_2(Context context, byte unused) {
            super(context, (String) null);
        }

        /** setSmallIcon(int) */
        public c_2 a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        /** setContentTitle(CharSequence) */
        public c_2 a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** setContentText(CharSequence) */
        public c_2 b(CharSequence text) {
            setContentText(text);
            return this;
        }

        /** setProgress(int, int, boolean) */
        public c_2 a(int max, int progress, boolean indeterminate) {
            setProgress(max, progress, indeterminate);
            return this;
        }

        /** build() */
        public Notification b() {
            setShowWhen(k);
            return build();
        }
    }
}
