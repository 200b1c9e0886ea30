package app.work;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Adds nothing to BaseWorkRequest. All three arguments go unchanged to its constructor.
 */
public final class TaggedWorkSpec extends BaseWorkRequest {
    public TaggedWorkSpec(UUID id, app.workdata.WorkTimer timer, LinkedHashSet linkedHashSet) {
        super(id, timer, linkedHashSet);
    }
}
