/*
 * Reloads the popup's ring lists after a list is created; cancelling does nothing.
 */
package app.ring.dialog

class RingGroupPopupListener(val popup: RingGroupPopup) : CreateRingDialog.CreateRingListener {
    override fun onCreated() {
        popup.refreshList()
    }

    override fun onCancel() {

    }
}
