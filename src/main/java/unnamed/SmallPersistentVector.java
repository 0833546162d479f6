/*
 * An immutable list over a single array. Inside this class, each change copies the array into a
 * new vector, and the receiver is never altered. Changes that would pass 32 elements hand off
 * instead: insert and append build an e62 from a full 32-slot array plus a new 32-slot tail, and a
 * large addAll goes through the f62 builder from f. Reads index the array directly after a dj5
 * check.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

// Holds up to 32 elements in one flat array; larger results move to e62.
public final class SmallPersistentVector extends n0 {
    public static final SmallPersistentVector EMPTY = new SmallPersistentVector(new Object[0]);
    public final Object[] elements;

    public SmallPersistentVector(Object[] elements) {
        this.elements = elements;
    }

    @Override
    public final int a() {
        return this.elements.length;
    }

    @Override
    public final n0 b(int index, Object element) {
        Object[] items = this.elements;
        // dj5.b lets index equal size, and that case appends through d.
        dj5.b(index, items.length);
        if (index == items.length) {
            return d(element);
        }
        // Below 32 elements, those before index keep their place and those from index on shift one
        // slot right.
        if (items.length < 32) {
            Object[] grown = new Object[items.length + 1];
            sg.g(0, index, 6, items, grown);
            sg.d(index + 1, index, items.length, items, grown);
            grown[index] = element;
            return new SmallPersistentVector(grown);
        }
        // When the array is full, inserting at 5 moves elements 5..30 to 6..31 and pushes old
        // element 31 into tail[0], giving 33 elements.
        Object[] tail = new Object[32];
        Object[] copy = Arrays.copyOf(items, items.length);
        sg.d(index + 1, index, items.length - 1, items, copy);
        copy[index] = element;
        tail[0] = items[31];
        return new e62(copy, tail, items.length + 1, 0);
    }

    @Override
    public final n0 d(Object element) {
        Object[] items = this.elements;
        if (items.length < 32) {
            Object[] copy = Arrays.copyOf(items, items.length + 1);
            copy[items.length] = element;
            return new SmallPersistentVector(copy);
        }
        // At 32 elements the full array is passed to e62 as it is, and the new element becomes the
        // first tail entry.
        Object[] tail = new Object[32];
        tail[0] = element;
        return new e62(items, tail, items.length + 1, 0);
    }

    @Override
    public final n0 e(Collection collection) {
        Object[] items = this.elements;
        int length = items.length + collection.size();
        // A total of at most 32 stays flat: 30 plus 2 is copied here, while 30 plus 3 goes through
        // the builder.
        if (length <= 32) {
            Object[] copy = Arrays.copyOf(items, collection.size() + items.length);
            int position = this.elements.length;
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                copy[position] = it.next();
                position++;
            }
            return new SmallPersistentVector(copy);
        }
        f62 builder = f();
        builder.addAll(collection);
        return builder.d();
    }

    @Override
    public final f62 f() {
        return new f62(this, null, this.elements, 0);
    }

    @Override
    public final n0 g(m0 predicate) {
        Object[] items = this.elements;
        int length = items.length;
        Object[] result = items;
        boolean copied = false;
        // Nothing is copied before the first match: removing b from [a,b,c,d] copies at index 1
        // and writes c and d to slots 1 and 2, leaving length 3.
        for (int index = 0; index < items.length; index++) {
            Object item = items[index];
            if (((Boolean) predicate.invoke(item)).booleanValue()) {
                if (!copied) {
                    length = index;
                    copied = true;
                    result = Arrays.copyOf(items, items.length);
                }
            } else if (copied) {
                result[length] = item;
                length++;
            }
        }
        // With no match the same vector comes back; if every element matched, EMPTY comes back.
        if (length == items.length) {
            return this;
        }
        if (length != 0) {
            return new SmallPersistentVector(sg.i(result, 0, length));
        }
        return EMPTY;
    }

    @Override
    public final Object get(int index) {
        Object[] items = this.elements;
        dj5.a(index, items.length);
        return items[index];
    }

    @Override
    public final n0 h(int index) {
        Object[] items = this.elements;
        dj5.a(index, items.length);
        // Removing the only element returns the shared EMPTY rather than allocating a new one.
        if (items.length == 1) {
            return EMPTY;
        }
        Object[] copy = Arrays.copyOf(items, items.length - 1);
        sg.d(index, index + 1, items.length, items, copy);
        return new SmallPersistentVector(copy);
    }

    @Override
    public final n0 i(int index, Object element) {
        Object[] items = this.elements;
        dj5.a(index, items.length);
        // The array is copied even when the new element is the one already stored.
        Object[] copy = Arrays.copyOf(items, items.length);
        copy[index] = element;
        return new SmallPersistentVector(copy);
    }

    @Override
    public final int indexOf(Object element) {
        return sg.o(element, this.elements);
    }

    @Override
    public final int lastIndexOf(Object element) {
        Object[] items = this.elements;
        // Null is matched by identity and anything else by element.equals; the scan runs from the
        // end, and an empty vector gives -1.
        if (element == null) {
            int index = items.length - 1;
            if (index < 0) {
                return -1;
            }
            int next;
            do {
                next = index - 1;
                if (items[index] == null) {
                    return index;
                }
                index--;
            } while (next >= 0);
            return -1;
        }
        int index = items.length - 1;
        if (index < 0) {
            return -1;
        }
        int next;
        do {
            next = index - 1;
            if (element.equals(items[index])) {
                return index;
            }
            index--;
        } while (next >= 0);
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        Object[] items = this.elements;
        // Index may equal size, which starts the iterator after the last element.
        dj5.b(index, items.length);
        return new eo(items, index, items.length);
    }
}
