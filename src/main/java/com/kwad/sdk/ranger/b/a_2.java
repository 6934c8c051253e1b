package com.kwad.sdk.ranger.b;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.ranger.b.a.d_2;
import com.kwai.adclient.kscommerciallogger.model.a;
import outlined.common.log.helper.LogHelper;

public class a_2 {
  public static final String TAG = "Ranger_" + a_2.class.getSimpleName();

  /**
   * Every call sends detectInfo with the same fixed log name, number and keys; only detectInfo varies.
   */
  public static void a(d_2 detectInfo) {
    KCLogReporter.d(
        LogHelper.createLog("ad_client_apm_log", 1.0, "ad_sdk_detect_info", "stats_ranger")
            .t(detectInfo)
            .a(a.aQW));
  }
}
