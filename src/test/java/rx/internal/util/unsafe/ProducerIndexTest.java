/*
 * Checks the compare-and-set on the producer index of MpmcArrayQueueProducerField, through an
 * anonymous subclass whose queue methods do nothing.
 */
package rx.internal.util.unsafe;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProducerIndexTest {

    @Test
    public void casMovesTheIndexOnlyFromTheExpectedValue() {
        MpmcArrayQueueProducerField<Object> queue = new MpmcArrayQueueProducerField<Object>(8) {
            public boolean offer(Object o) {
                return false;
            }

            public Object poll() {
                return null;
            }

            public Object peek() {
                return null;
            }

            public int size() {
                return 0;
            }
        };
        assertEquals(0, queue.lvProducerIndex());
        // The index starts at 0. A CAS from 0 to 3 succeeds, and a second CAS that still expects 0
        // fails and leaves the index at 3.
        assertTrue(queue.casProducerIndex(0, 3));
        assertFalse(queue.casProducerIndex(0, 5));
        assertEquals(3, queue.lvProducerIndex());
    }
}
