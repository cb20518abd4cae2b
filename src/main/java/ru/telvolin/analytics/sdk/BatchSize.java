/*
 * Three batch sizes of 1, 10 and 30, fixed per constant and read through getBatchSize.
 */
package ru.telvolin.analytics.sdk;

public enum BatchSize {
    SINGLE(1),
    BASIC(10),
    LARGE(30);
    
    public final int batchSize;

    private BatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public final int getBatchSize() {
        return this.batchSize;
    }
}
