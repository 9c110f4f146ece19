/*
 * Runs after SaveEntryCall finishes and makes the saved entry the cache's current task, so
 * getOrStartTask can hand it out instead of starting a load.
 */
package app.cache;

import f4.i_2;
import f4.j_2;
import f4.m_2;

public final class SaveEntryCallback implements i_2 {

    public final DiskCache cache;

    public final boolean enabled;

    public final CacheEntry entry;

    public SaveEntryCallback(DiskCache cache, CacheEntry entry) {
        this.cache = cache;
        this.enabled = true;
        this.entry = entry;
    }

    @Override
    public final j_2 d(Object result) {
        // Once written, the saved entry becomes the cached task result.
        if (enabled) {
            // This is the same monitor the synchronized getOrStartTask holds.
            synchronized (cache) {
                cache.task = m_2.e(entry);
            }
        }

        return m_2.e(entry);
    }

}
