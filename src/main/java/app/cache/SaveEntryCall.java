/*
 * Writes a cache entry's text form to the storage file as UTF-8 when run on the cache's executor,
 * then returns null.
 */
package app.cache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class SaveEntryCall implements Callable {

    public final DiskCache cache;

    public final CacheEntry entry;

    public SaveEntryCall(DiskCache cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final Object call() throws IOException {
        CacheStorage storage = cache.storage;
        // Locking storage keeps two saves of the same file from interleaving; close runs even if
        // write throws, and the IOException propagates out of call.
        synchronized (storage) {
            FileOutputStream stream = storage.context.openFileOutput(storage.fileName, 0);
            try {
                stream.write(entry.toString().getBytes("UTF-8"));
            } finally {
                stream.close();
            }
        }

        return null;
    }

}
