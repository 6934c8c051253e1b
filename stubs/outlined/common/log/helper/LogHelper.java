package outlined.common.log.helper;

import com.kwai.adclient.kscommerciallogger.model.a;

/**
 * Stand-in for the Kuaishou ad SDK's log builder: it holds the log's name, rate, category and event, and the
 * message and kind set on it, for KCLogReporter.
 */
public final class LogHelper {
    public final String name;
    public final double rate;
    public final String category;
    public final String event;
    public Object message;
    public a kind;

    private LogHelper(String name, double rate, String category, String event) {
        this.name = name;
        this.rate = rate;
        this.category = category;
        this.event = event;
    }

    public static LogHelper createLog(String name, double rate, String category, String event) {
        return new LogHelper(name, rate, category, event);
    }

    public LogHelper t(Object message) {
        this.message = message;
        return this;
    }

    public LogHelper a(a kind) {
        this.kind = kind;
        return this;
    }
}
