/*
 * Read-only forward iterator over an IndexedList. next returns the element at index and advances
 * it, hasNext compares index with the list's current size, and remove always throws. The mode only
 * picks a switch branch; in each method both branches do the same thing.
 */
package app.subscription;

import collection.IndexedList;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexedIterator implements Iterator, KMappedMarker {

    public final int mode;
    public final IndexedList list;
    /**
     * Starts at 0. Because size is read on every hasNext, elements added to the list during
     * iteration are still reached.
     */
    public int index;

    public IndexedIterator(IndexedList list, int mode) {
        this.mode = mode;
        this.list = list;
    }
    public boolean hasNext() {
        switch (this.mode) {
            case 0: {
                return this.list.size() > this.index;
            }
            default: {
                return this.index < this.list.size();
            }
        }
    }
    public Object next() {
        switch (this.mode) {
            case 0: {
                return this.list.get(this.index++);
            }
            default: {
                return this.list.get(this.index++);
            }
        }
    }
    public void remove() {
        switch (this.mode) {
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
    }
}
