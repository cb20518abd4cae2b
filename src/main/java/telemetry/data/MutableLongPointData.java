/*
 * Holds a reusable long-valued data point. set and setWithExemplars overwrite all five fields in
 * place, and the getters expose them through the LongPointData interface. equals and hashCode
 * depend on every field, so their results change after each set call, and a point should not be
 * mutated while it sits in a hash-based collection.
 */
package telemetry.data;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import io.opentelemetry.api.common.Attributes;
import metrics.LongExemplar;
import io.opentelemetry.sdk.metrics.data.LongPointData;

public class MutableLongPointData implements LongPointData {
    private long value;
    private long startEpochNanos;
    private long epochNanos;
    private Attributes attributes = Attributes.empty();
    /**
     * With these defaults, a point that was never set has value 0, both timestamps 0, empty
     * attributes and no exemplars.
     */
    private List<LongExemplar> exemplars = Collections.emptyList();

    @Override
    public List<LongExemplar> getExemplars() {
        return exemplars;
    }

    @Override
    public long getEpochNanos() {
        return epochNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LongPointData)) {
            return false;
        }
        // Objects.equals tolerates null attributes or exemplars here, but hashCode calls hashCode
        // on both directly, so both must be non-null before the point is hashed.
        LongPointData that = (LongPointData) o;
        return (this.value == that.getValue())
                && (this.startEpochNanos == that.getStartEpochNanos())
                && (this.epochNanos == that.getEpochNanos())
                && Objects.equals(this.attributes, that.getAttributes())
                && Objects.equals(this.exemplars, that.getExemplars());
    }

    @Override
    public long getStartEpochNanos() {
        return startEpochNanos;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public long getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003 and xor mix as the histogram point, with each long
        // folded to its two 32-bit halves before narrowing.
        int h = 1;
        h *= 1000003;
        h ^= (startEpochNanos >>> 32) ^ startEpochNanos;
        h *= 1000003;
        h ^= (epochNanos >>> 32) ^ epochNanos;
        h *= 1000003;
        h ^= this.attributes.hashCode();
        h *= 1000003;
        h ^= (value >>> 32) ^ value;
        h *= 1000003;
        h ^= this.exemplars.hashCode();
        return h;
    }

    /**
     * Passes an empty exemplar list, so reusing a point that previously held exemplars does not
     * carry them into the new value.
     */
    public void set(
            long startEpochNanos,
            long epochNanos,
            Attributes attributes,
            long value) {
        setWithExemplars(
                startEpochNanos,
                epochNanos,
                attributes,
                value,
                Collections.emptyList());
    }

    public void setWithExemplars(
            long startEpochNanos,
            long epochNanos,
            Attributes attributes,
            long value,
            List<LongExemplar> exemplars) {
        // Attributes and the exemplar list are stored by reference, so later changes the caller
        // makes to that list show through this point.
        this.startEpochNanos = startEpochNanos;
        this.epochNanos = epochNanos;
        this.attributes = attributes;
        this.value = value;
        this.exemplars = exemplars;
    }

    @Override
    public String toString() {
        return "MutableLongPointData{"
                + "value=" + value + ", "
                + "startEpochNanos=" + startEpochNanos + ", "
                + "epochNanos=" + epochNanos + ", "
                + "attributes=" + attributes + ", "
                + "exemplars=" + exemplars
                + "}";
    }
}
