/*
 * Supplies the system CameraManager from the held context, looking it up again on each get() call
 * rather than caching it.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class CameraManagerProvider implements Supplier, ManagerProvider {
    public final Context context;

    public CameraManagerProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context.getSystemService(CameraManager.class);
    }
}
