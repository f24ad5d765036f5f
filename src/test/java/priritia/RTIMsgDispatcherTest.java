/*
 * Checks that the dispatcher runs queued messages in the order they were added, and that it
 * carries on after one of them throws.
 */
package priritia;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class RTIMsgDispatcherTest {

    /** Queued messages run in order; one that throws does not stop the next. */
    @Test
    public void runsInOrderPastAThrow() throws Exception {
        // A synchronized Vector, because the messages run while the test thread polls below, for
        // up to 40 times 50 ms.
        final List<Integer> ran = new Vector<Integer>();
        RTIMsgDispatcher d = new RTIMsgDispatcher();
        for (int i = 0; i < 4; i++) {
            final int n = i;
            d.addRTIMsg(new RTIMessage() {
                public void execute() {
                    ran.add(n);
                    if (n == 1)
                        throw new IllegalStateException();
                }
            });
        }
        for (int i = 0; i < 40 && ran.size() < 4; i++)
            Thread.sleep(50);
        assertEquals("[0, 1, 2, 3]", ran.toString());
    }
}
