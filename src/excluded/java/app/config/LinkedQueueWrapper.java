/*
 * Adapts a caller-supplied LinkedList to the EventQueue interface, forwarding collection calls to
 * it and building queue behaviour on the list head. offer appends, and peek and poll read or
 * remove index 0, returning null when the list is empty, while element and remove throw
 * NoSuchElementException instead. The list reference is stored as given, so changes made through
 * the wrapper or the original list are seen by both.
 */
package app.config;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class LinkedQueueWrapper implements EventQueue {
    public final LinkedList delegate;

    public LinkedQueueWrapper(LinkedList delegate) {
        this.delegate = delegate;
    }

    public final boolean add(final Object element) {
        return this.delegate.add(element);
    }

    public final boolean addAll(final Collection c) {
        return this.delegate.addAll(c);
    }

    @Override
    public final void setSelection(final int index) {
        android.support.v4.media.e_2.c(index, this.delegate);
    }

    public final void clear() {
        this.delegate.clear();
    }

    public final boolean contains(final Object element) {
        return this.delegate.contains(element);
    }

    public final boolean containsAll(final Collection c) {
        return this.delegate.containsAll(c);
    }

    public final Object element() {
        // A null head and an empty queue look the same here, so a stored null element also makes
        // element() throw.
        final Object peek = this.peek();
        if (peek == null) {
            throw new NoSuchElementException();
        }
        return peek;
    }

    public final boolean equals(final Object o) {
        return this.delegate.equals(o);
    }

    public final Object get(final int index) {
        return this.delegate.get(index);
    }

    public final int hashCode() {
        return this.delegate.hashCode();
    }

    public final boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public final Iterator iterator() {
        return this.delegate.iterator();
    }

    /**
     * offer never refuses an element, since LinkedList.add always returns true.
     */
    public final boolean offer(final Object element) {
        return this.delegate.add(element);
    }

    public final Object peek() {
        return this.delegate.isEmpty() ? null : this.delegate.get(0);
    }

    public final Object poll() {
        // remove(0) on a LinkedList unlinks the first node without shifting the remaining
        // elements.
        return this.delegate.isEmpty() ? null : this.delegate.remove(0);
    }

    public final Object remove() {
        final Object poll = this.poll();
        if (poll == null) {
            throw new NoSuchElementException();
        }
        return poll;
    }

    /**
     * Removes the first element equal to o, wherever it sits, unlike the no-argument remove, which
     * takes the head.
     */
    public final boolean remove(final Object o) {
        return this.delegate.remove(o);
    }

    public final boolean removeAll(final Collection c) {
        return this.delegate.removeAll(c);
    }

    public final boolean retainAll(final Collection c) {
        return this.delegate.retainAll(c);
    }

    public final int size() {
        return this.delegate.size();
    }

    public final Object[] toArray() {
        return this.delegate.toArray();
    }

    public final Object[] toArray(final Object[] array) {
        return this.delegate.toArray(array);
    }
}
