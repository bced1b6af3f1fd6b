package rx.internal.util.unsafe;

import rx.internal.util.SuppressAnimalSniffer;

@SuppressAnimalSniffer
abstract class m_2<E> extends MpmcArrayQueueL1Pad<E> {
    private final static long e = UnsafeAccess.addressOf(m_2.class, "producerIndex");
    private volatile long producerIndex;
    public m_2(int capacity) {
        super(capacity);
    }
    protected final long b() {
        return producerIndex;
    }
    /**
     * Succeeds only while producerIndex still equals expect, so concurrent producers can claim
     * indices without locking.
     */
    protected final boolean c(long expect, long newValue) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, e, expect, newValue);
    }
}
