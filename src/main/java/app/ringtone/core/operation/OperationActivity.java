package app.ringtone.core.operation;

import com.solritec.quanmin.bean.SetOperationBean;

/**
 * A host activity that runs resource operations (download, set as wallpaper/ringtone, share) for
 * its fragments.
 */
public interface OperationActivity {
    void handleSetOperation(SetOperationBean bean);

    default void performOperation(SetOperationBean bean) {
        handleSetOperation(bean);
    }
}
