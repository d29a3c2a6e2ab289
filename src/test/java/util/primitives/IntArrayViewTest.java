/*
 * Checks IntArrayView as a List<Integer> over part of an int array. Reads and writes go to the
 * shared array, equality and hashing follow List rules, and all indexes are relative to the view.
 */
package util.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class IntArrayViewTest {
    /**
     * Indexes 1 to 5, end exclusive, give the view [1, 2, 3, 2]; the 9s just outside it show that
     * the bounds hold.
     */
    private final int[] array = {9, 1, 2, 3, 2, 9};
    private final IntArrayView view = new IntArrayView(array, 1, 5);

    @Test
    public void viewReadsAndWritesThroughTheSharedArray() {
        IntArrayView other = new IntArrayView(array, 2, 4);
        assertEquals(Integer.valueOf(1), view.get(0));
        // set returns the old element, 2, and writes array[2], which the overlapping view other
        // then sees at its index 0.
        assertEquals(Integer.valueOf(2), view.set(1, 7));
        assertEquals(7, array[2]);
        assertEquals(Integer.valueOf(7), other.get(0));
        assertEquals("[1, 7, 3, 2]", view.toString());
        List<Integer> same = Arrays.asList(1, 7, 3, 2);
        assertEquals(same, view);
        assertEquals(view, same);
        // Equal content with a different backing array and offset still compares equal.
        assertEquals(new IntArrayView(new int[] {0, 1, 7, 3, 2}, 1, 5), view);
        assertEquals(same.hashCode(), view.hashCode());
    }

    @Test
    public void searchesAndSubListsAreRelativeToTheView() {
        assertFalse(view.contains(9));
        assertTrue(view.contains(3));
        // "3" is a String, so it never equals an Integer element.
        assertFalse(view.contains("3"));
        assertEquals(1, view.indexOf(2));
        assertEquals(3, view.lastIndexOf(2));
        assertEquals(-1, view.indexOf(9));
        assertEquals(-1, view.lastIndexOf(null));
        List<Integer> sub = view.subList(1, 3);
        assertEquals(Arrays.asList(2, 3), sub);
        sub.set(0, 5);
        assertEquals(5, array[2]);
        // An empty range returns the shared Collections.emptyList() instance.
        assertSame(Collections.emptyList(), view.subList(2, 2));
    }

    @Test
    public void indexesOutsideTheViewThrow() {
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(4));
        assertThrows(IndexOutOfBoundsException.class, () -> view.set(4, 0));
        // subList fails when from exceeds to, or when to passes the view's size of 4.
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(3, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> view.subList(0, 5));
    }
}
