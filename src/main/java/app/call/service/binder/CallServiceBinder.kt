package app.call.service.binder

import android.os.Binder
import com.solritec.quanmin.call.service.CallListenerService
import java.lang.ref.WeakReference

/**
 * Binder returned on bind. It holds the service weakly, so the binder cached in
 * CallServiceConnector does not keep the service in memory.
 */
class CallServiceBinder : Binder() {
    var service: WeakReference<CallListenerService>? = null
}
