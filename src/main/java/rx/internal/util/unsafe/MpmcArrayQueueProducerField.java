/*
 * Keeps a volatile producer index that is read with lvProducerIndex and changed only through
 * casProducerIndex's compare-and-swap.
 */
package rx.internal.util.unsafe;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
abstract class MpmcArrayQueueProducerField<E> extends MpmcArrayQueueL1Pad<E> {
    /**
     * Found by field name; renaming producerIndex breaks it.
     */
    private final static long P_INDEX_OFFSET = UnsafeAccess.addressOf(MpmcArrayQueueProducerField.class, "producerIndex");
    private volatile long producerIndex;
    public MpmcArrayQueueProducerField(int capacity) {
        super(capacity);
    }
    protected final long lvProducerIndex() {
        return producerIndex;
    }
    /**
     * True only if the index still equalled expect.
     */
    protected final boolean casProducerIndex(long expect, long newValue) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, P_INDEX_OFFSET, expect, newValue);
    }
}
