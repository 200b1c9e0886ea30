package app.work;

import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Adds nothing to WorkRequest. All three arguments go unchanged to its constructor.
 */
public final class TaggedWorkSpec extends WorkRequest {
    public TaggedWorkSpec(UUID id, WorkSpec workSpec, LinkedHashSet tags) {
        super(id, workSpec, tags);
    }
}
