/*
 * Runs whiteboard federates in one in-process kernel and drives them with synthetic mouse events
 * and RTI ticks. The checks: a rectangle drawn or moved at one federate shows up with the same
 * bounds at the others. That includes a federate that joins after the drawing, whose discovery
 * needs the drawing federate to answer while it waits.
 */
package edu;

import static org.junit.Assert.*;

import RTIcap.RTIambassador1Helper;
import RTIcap._Boolean;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.JComboBox;

import org.junit.Test;

import priritia.Fed;
import priritia.RTIKernel;

public class WBTest {

    /**
     * Each whiteboard gets its own RTI ambassador from the kernel, narrowed to RTIambassador1, and
     * shares the kernel's ORB.
     */
    static WB wb(RTIKernel k, String name) throws Exception {
        return new WB(RTIambassador1Helper.narrow(k.createRTIAmbassador()), name, k._orb());
    }

    static void tick(WB w) {
        try {
            // Ticks until nothing more is delivered. Checked exceptions are rethrown as
            // RuntimeException so that the helper also works inside a lambda.
            while (w.rtiAmb.tick().value() == _Boolean._RTI_TRUE) {
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Press, drag and release on the display, as the window hands them to the current tool. */
    static void drag(WB w, int x0, int y0, int x1, int y1) {
        // Each row is an event id and its x and y. The release repeats the drag's end point.
        int[][] evs = {{MouseEvent.MOUSE_PRESSED, x0, y0}, {MouseEvent.MOUSE_DRAGGED, x1, y1},
                       {MouseEvent.MOUSE_RELEASED, x1, y1}};
        for (int[] e : evs)
            w.display.dispatchEvent(new MouseEvent(w.display, e[0], 0, 0, e[1], e[2], 1, false));
    }

    static RectElement last(WB w) {
        // The newest element of the whiteboard's element list, taken to be the rectangle just
        // drawn or received.
        return (RectElement) w.elements.elements.lastElement();
    }

    @Test
    public void startCreatesOrJoinsWhiteBoard() throws Exception {
        WB a = wb(Fed.kernel("HelloWorld"), "A");
        // Attribute ids come from the Rectangle class; a class the whiteboard does not know
        // answers -1.
        assertEquals(1, a.getObjectAtributeTypeId("Rectangle", "x"));
        assertEquals(6, a.getObjectAtributeTypeId("Rectangle", "transy"));
        assertEquals(-1, a.getObjectAtributeTypeId("Circle", "x"));
        assertTrue(a.display.currentTool instanceof Rect);
        new URL(a.getCodeBase(), "rect.png").openStream().close();
        new URL(a.getCodeBase(), "select.png").openStream().close();
    }

    /** B joined before the drawing, C after; C's discovery asks A while A answers B. */
    @Test(timeout = 10000)
    public void drawnRectangleShownEverywhere() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        final WB a = wb(k, "A"), b = wb(k, "B");
        ((Rect) a.tools.get("Rect")).itemStateChanged(
            new ItemEvent(new JComboBox(), ItemEvent.ITEM_STATE_CHANGED, "blue", ItemEvent.SELECTED));
        drag(a, 10, 20, 40, 60);
        RectElement r = last(a);
        // Both end points are included. From (10,20) to (40,60) gives width 40-10+1 = 31 and
        // height 60-20+1 = 41.
        assertEquals(new Rectangle(10, 20, 31, 41), r.bounds);
        assertEquals(Color.blue, r.color);
        // B joined before the drawing, so ticking B delivers it.
        tick(b);
        WB c = wb(k, "C");
        c.elements.addUpdateListener(new UpdateListener() {
            public void updateOccurred(UpdateEvent e) {
                // C's update listener blocks up to 2 s while A ticks on another thread. A can thus
                // answer C's request while C is still inside its own tick. The 10 s test timeout
                // ends the test if this never completes.
                Thread t = new Thread(() -> tick(a));
                t.start();
                try {
                    t.join(2000);
                } catch (InterruptedException x) {
                }
            }
        });
        tick(c);
        tick(a);
        tick(c);
        tick(b);
        for (WB w : new WB[] {b, c}) {
            // The copy at B and C is found under A's object id, is the newest element and has A's
            // bounds.
            RectElement d = (RectElement) w.objects.get(r.objectID);
            assertSame(d, last(w));
            assertEquals(r.bounds, d.bounds);
        }
    }

    /** A moves it twice, B once, then A picks it where it shows it; C joins last. */
    @Test
    public void selectMovesRectangleEverywhere() throws Exception {
        RTIKernel k = Fed.kernel("HelloWorld");
        WB a = wb(k, "A"), b = wb(k, "B");
        drag(a, 10, 20, 40, 60);
        RectElement r = last(a);
        assertSame(a.display, r.reflect); // a move reflected from elsewhere repaints here
        tick(b);
        // Both whiteboards switch to the Select tool, so the drags below move the rectangle
        // instead of drawing.
        a.display.setTool((Tool) a.tools.get("Select"));
        b.display.setTool((Tool) b.tools.get("Select"));
        drag(a, 20, 30, 50, 40);
        // A's list no longer holds the original element object after the move.
        assertFalse(a.elements.elements.contains(r));
        tick(b);
        drag(a, 45, 35, 55, 55);
        tick(b);
        drag(b, 55, 55, 35, 45);
        tick(a);
        drag(a, 35, 45, 45, 45);
        tick(b);
        WB c = wb(k, "C");
        tick(c);
        tick(a);
        tick(c);
        for (WB w : new WB[] {a, b, c}) {
            RectElement d = last(w);
            // The moves add up as follows. (20,30)→(50,40) takes the rectangle from (10,20) to
            // (40,30). Then +10,+20 gives (50,50). B's −20,−10 gives (30,40). A's last +10,0 ends
            // at (40,40), with the size still 31×41.
            assertEquals(new Rectangle(40, 40, 31, 41), d.getBounds());
            // The shown position is the stored bounds plus the translation tX, tY.
            assertEquals(new Rectangle(40, 40), new Rectangle(d.bounds.x + d.tX, d.bounds.y + d.tY));
            assertSame(d, w.objects.get(r.objectID));
        }
    }
}
