package o.h.a.s;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Part of the video-cache stand-in (see o.h.a.e_2): keeps at most maxCount files in the cache folder, deleting the
 * least recently used first.
 */
public class g_2 {
    public final int maxCount;

    public g_2(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Marks the file as just used, then trims its folder. */
    public void touch(File file) {
        file.setLastModified(System.currentTimeMillis());
        File[] files = file.getParentFile().listFiles(f -> f.isFile() && !f.getName().endsWith(".download"));
        if (files == null || files.length <= maxCount) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - maxCount; i++) {
            if (!files[i].equals(file)) {
                files[i].delete();
            }
        }
    }
}
