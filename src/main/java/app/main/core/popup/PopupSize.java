package app.main.core.popup;

/**
 * How a login popup is laid out.
 */
public enum PopupSize {
    FULL_PORT
}
