package app.lib.view.util;

import app.common.ui.util.DisplayUtils;

/**
 * DisplayUtils under the name ScreenUtils.
 */
public class ScreenUtils extends DisplayUtils {
}
