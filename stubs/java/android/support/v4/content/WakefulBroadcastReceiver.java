// Stand-in for support-v4's WakefulBroadcastReceiver (not in r7): starts a service holding a wake
// lock until the service hands its intent back.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
    private static final String EXTRA_WAKE_LOCK_ID = "android.support.content.wakelockid";

    private static final Map<Integer, PowerManager.WakeLock> wakeLocks =
            new HashMap<Integer, PowerManager.WakeLock>();
    private static int nextId = 1;

    /** Starts the service; the lock is released by completeWakefulIntent, or after a minute. */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (wakeLocks) {
            // Support-v4 wraps the id back to 1 when it overflows; this counter does not.
            int id = nextId++;
            intent.putExtra(EXTRA_WAKE_LOCK_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager powerManager =
                        (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK, "wakeful:" + service.flattenToShortString());
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(60 * 1000);
                wakeLocks.put(id, wakeLock);
            }
            return service;
        }
    }

    /** Releases the lock taken for this intent; false when the intent carried none. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.remove(id);
            if (wakeLock != null) {
                wakeLock.release();
            }
            return true;
        }
    }
}
