package app.shared.common.config;

import android.content.Context;

import app.ringtone.category.CommonUtils;

/**
 * How the app sells membership. SIGN (1) is the auto-renewing (signed) membership, whose buyer
 * must tick the renewal agreement; the server config's signMemStatus 0 selects it.
 */
public enum AppTypeEnum {
    NORMAL(0), SIGN(1);

    private final int value;

    AppTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AppTypeEnum getCurrentType(Context context) {
        return CommonUtils.getConfig(context).getSignMemStatus() == 0 ? SIGN : NORMAL;
    }
}
