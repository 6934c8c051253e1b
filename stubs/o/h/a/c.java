package o.h.a;

import java.io.File;

import o.h.a.s.f_2;
import o.h.a.s.g_2;

/**
 * Part of the video-cache stand-in (see o.h.a.e_2): its settings.
 */
public class c {
    public final File cacheRoot;
    public final f_2 fileNameGenerator;
    public final g_2 diskUsage;
    public final o.h.a.u.b sourceInfoStorage;
    public final o.h.a.t.a headerInjector;

    public c(File cacheRoot, f_2 fileNameGenerator, g_2 diskUsage, o.h.a.u.b sourceInfoStorage,
             o.h.a.t.a headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }
}
