/*
 * Describes a media download that adds the extra parameter alt=media and can resume from a byte
 * offset.
 */
package app.media;

import java.util.Collections;
import java.util.Map;

import config.Options;
import storage.Transport;

public final class MediaDownloadRequest extends MediaRequestBase {
    @Override // app.media.MediaRequestBase
    public final void onPrepare() {
    }

    @Override // app.media.MediaRequestBase
    public final Map<String, String> getExtraParams() {
        return Collections.singletonMap("alt", "media");
    }

    public MediaDownloadRequest(Transport transport, Options options, long rangeStart) {
        super(transport, options);
        // Offset 0 sends no Range header and gets the whole file; 1024 sends bytes=1024-,
        // everything from byte 1024 on.
        if (rangeStart != 0) {
            this.headers.put("Range", "bytes=" + rangeStart + "-");
        }
    }
}
