/*
 * Holds one histogram data point behind the read-only HistogramPointData interface. It stores a
 * time range, attributes, sum, count, optional min and max, bucket boundaries, per-bucket counts
 * and exemplars. The constructor sizes the counts list up front, and the getters return the stored
 * fields themselves. equals and hashCode compare field by field against any HistogramPointData, so
 * an instance can equal a point of another implementing class that carries the same values.
 */
package telemetry.data;

import java.util.Collections;
import java.util.List;

import io.opentelemetry.api.common.Attributes;
import metrics.DoubleExemplar;
import io.opentelemetry.sdk.metrics.data.HistogramPointData;
import util.LongList;

public final class MutableHistogramPointData
        implements HistogramPointData {
    private long startEpochNanos;
    private long epochNanos;
    private double sum;
    private long count;
    private boolean hasMin;
    private double min;
    private boolean hasMax;
    private double max;
    private Attributes attributes = Attributes.empty();
    private List<Double> boundaries;
    private List<DoubleExemplar> exemplars;
    /**
     * Final, so the list instance is fixed for the object's life; getCounts hands out this same
     * instance.
     */
    private final LongList counts;

    /**
     * Both calls take the same size, once for capacity and once for resize, so the number of count
     * entries is chosen by the caller at construction.
     */
    public MutableHistogramPointData(int size) {
        this.boundaries = Collections.emptyList();
        this.exemplars = Collections.emptyList();
        this.counts = LongList.ofCapacity(size);
        this.counts.resize(size);
    }

    @Override
    public List<DoubleExemplar> getExemplars() {
        return exemplars;
    }

    @Override
    public boolean hasMin() {
        return hasMin;
    }

    @Override
    public long getEpochNanos() {
        return epochNanos;
    }

    @Override
    public boolean hasMax() {
        return hasMax;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches on the interface, not this class; a null argument also fails the instanceof test
        // and returns false.
        if (!(o instanceof HistogramPointData)) {
            return false;
        }
        HistogramPointData that = (HistogramPointData) o;
        // Doubles are compared by bit pattern, so two NaN sums are equal while 0.0 and -0.0 are
        // not, which matches how hashCode mixes them. min and max are compared even when hasMin or
        // hasMax is false.
        return this.startEpochNanos == that.getStartEpochNanos()
                && this.epochNanos == that.getEpochNanos()
                && this.attributes.equals(that.getAttributes())
                && Double.doubleToLongBits(this.sum) == Double.doubleToLongBits(that.getSum())
                && this.count == that.getCount()
                && this.hasMin == that.hasMin()
                && Double.doubleToLongBits(this.min) == Double.doubleToLongBits(that.getMin())
                && this.hasMax == that.hasMax()
                && Double.doubleToLongBits(this.max) == Double.doubleToLongBits(that.getMax())
                && this.boundaries.equals(that.getBoundaries())
                && this.counts.equals(that.getCounts())
                && this.exemplars.equals(that.getExemplars());
    }

    @Override
    public long getStartEpochNanos() {
        return startEpochNanos;
    }

    @Override
    public double getSum() {
        return sum;
    }

    @Override
    public Attributes getAttributes() {
        return attributes;
    }

    @Override
    public long getCount() {
        return count;
    }

    @Override
    public double getMin() {
        return min;
    }

    @Override
    public int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and then xoring. A long x is folded as
        // (x >>> 32) ^ x, and the compound ^= narrows the result to int, keeping the low 32 bits:
        // for x = 0x1_0000_0002 the fold is 0x1_0000_0003, contributing 3.
        int h = 1;
        h *= 1000003;
        h ^= (startEpochNanos >>> 32) ^ startEpochNanos;
        h *= 1000003;
        h ^= (epochNanos >>> 32) ^ epochNanos;
        h *= 1000003;
        h ^= this.attributes.hashCode();
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.sum) >>> 32) ^ Double.doubleToLongBits(this.sum);
        h *= 1000003;
        h ^= (count >>> 32) ^ count;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        h ^= this.hasMin ? 1231 : 1237;
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.min) >>> 32) ^ Double.doubleToLongBits(this.min);
        h *= 1000003;
        h ^= this.hasMax ? 1231 : 1237;
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.max) >>> 32) ^ Double.doubleToLongBits(this.max);
        h *= 1000003;
        h ^= this.boundaries.hashCode();
        h *= 1000003;
        h ^= this.counts.hashCode();
        h *= 1000003;
        h ^= this.exemplars.hashCode();
        return h;
    }

    @Override
    public double getMax() {
        return max;
    }

    @Override
    public List<Long> getCounts() {
        // Returns the internal list itself, so a caller sees later changes to it.
        return counts;
    }

    @Override
    public List<Double> getBoundaries() {
        return boundaries;
    }

    @Override
    public String toString() {
        return "MutableHistogramPointData{"
                + "startEpochNanos=" + startEpochNanos + ", "
                + "epochNanos=" + epochNanos + ", "
                + "attributes=" + attributes + ", "
                + "sum=" + sum + ", "
                + "count=" + count + ", "
                + "hasMin=" + hasMin + ", "
                + "min=" + min + ", "
                + "hasMax=" + hasMax + ", "
                + "max=" + max + ", "
                + "boundaries=" + boundaries + ", "
                + "counts=" + counts + ", "
                + "exemplars=" + exemplars
                + "}";
    }
}
