/*
 * Presents a slice of an int array as a fixed-size List<Integer> without copying it. Indexes 0 to
 * size()-1 map to array positions start to end-1. get and set work directly on the shared array,
 * so a write through the view changes the array and any other view of it. subList returns another
 * view over the same array. Equality and hashing follow the element values, so views over
 * different arrays that hold the same numbers compare equal.
 */
package util.primitives;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {
    public final int[] values;
    public final int start;
    public final int end;

    /**
     * Bounds are not checked here. The index math in the other methods relies on 0 <= start <= end
     * <= array.length.
     */
    public IntArrayView(int[] array, int start, int end) {
        this.values = array;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Integer get(int index) {
        Preconditions.checkElementIndex(index, size());
        return values[start + index];
    }

    @Override
    public boolean contains(Object target) {
        if (target instanceof Integer) {
            int value = (Integer) target;
            for (int i = start; i < end; i++) {
                if (values[i] == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int indexOf(Object target) {
        if (target instanceof Integer) {
            int value = (Integer) target;
            for (int i = start; i < end; i++) {
                if (values[i] == value) {
                    // The result is a position within the view, not the array: with start 2 and a
                    // match at array index 5, the result is 3.
                    return i - start;
                }
            }
        }
        return -1;
    }

    @Override
    public int lastIndexOf(Object target) {
        if (target instanceof Integer) {
            int value = (Integer) target;
            // Scans backward from end-1, so the first match found is the last one in the view.
            for (int i = end - 1; i >= start; i--) {
                if (values[i] == value) {
                    return i - start;
                }
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return end - start;
    }

    @Override
    public List<Integer> subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        if (fromIndex == toIndex) {
            return Collections.emptyList();
        }
        // The offsets are shifted by start: on a view with start 2, subList(1, 3) covers array
        // positions 3 and 4.
        return new IntArrayView(values, start + fromIndex, start + toIndex);
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof IntArrayView) {
            IntArrayView that = (IntArrayView) object;
            int size = this.size();
            if (that.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.values[this.start + i]
                        != that.values[that.start + i]) {
                    return false;
                }
            }
            return true;
        }
        // Other lists fall back to AbstractList's element-by-element comparison.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (int i = start; i < end; i++) {
            // Uses the List.hashCode formula with each element's hash equal to its value, so the
            // result matches other lists of the same numbers: [1, 2] gives 31*(31*1+1)+2 = 994.
            result = 31 * result + values[i];
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(size() * 5);
        stringBuilder.append('[').append(values[start]);
        for (int i = start + 1; i < end; i++) {
            stringBuilder.append(", ").append(values[i]);
        }
        return stringBuilder.append(']').toString();
    }

    @Override
    public Integer set(int index, Integer element) {
        Preconditions.checkElementIndex(index, size());
        int oldValue = values[start + index];
        values[start + index] = element;
        return oldValue;
    }

}
