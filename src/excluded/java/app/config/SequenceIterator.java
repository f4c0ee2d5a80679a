/*
 * Iterates an IndexedSource by position, reading size on each hasNext so changes to the source
 * show up. remove works only right after the first next: it deletes element 0 and rewinds, so the
 * following next returns the new head.
 */
package app.config;

import java.util.Iterator;

public final class SequenceIterator implements Iterator {
    public int index;
    public final IndexedSource list;

    public SequenceIterator(IndexedSource indexedSource) {
        list = indexedSource;
        index = 0;
    }

    @Override
    public boolean hasNext() {
        return index < list.size();
    }

    @Override
    public Object next() {
        int i = index;
        index = i + 1;
        return list.get(i);
    }

    @Override
    public void remove() {
        if (index != 1)
            throw new UnsupportedOperationException("For the first element only");
        list.removeAt(0);
        index = 0;
    }
}
