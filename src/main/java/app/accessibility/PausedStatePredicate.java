/*
 * Rx filter over timer ticks that ignores the tick value: a tick passes only while the service's
 * noAutoClose flag is false.
 */
package app.accessibility;

import com.solritec.quanmin.service.PlayerService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

public class PausedStatePredicate implements Predicate<Long> {
    public final PlayerService service;

    public PausedStatePredicate(PlayerService service) {
        this.service = service;
    }

    @Override
    public boolean test(@NonNull Long tick) throws Exception {
        return !service.noAutoClose;
    }
}
