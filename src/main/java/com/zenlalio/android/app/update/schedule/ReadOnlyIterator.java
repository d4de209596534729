/*
 * Iterator over a snapshot: the constructor copies every remaining element of the source into a
 * LinkedList, so later changes to the source are not seen, and remove always throws
 * UnsupportedOperationException.
 */
package com.zenlalio.android.app.update.schedule;

import java.util.Iterator;
import java.util.LinkedList;

public class ReadOnlyIterator implements Iterator {

    private Iterator delegate = null;

    /**
     * Uses up the source iterator; callers hold the source collection's lock only while this copy
     * is made.
     */
    public ReadOnlyIterator(Iterator iterator) {
        LinkedList linkedlist = new LinkedList();
        while (iterator.hasNext()) {
            linkedlist.add(iterator.next());
        }
        delegate = linkedlist.iterator();

    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("This is a read-only iterator. ");
    }

    @Override
    public Object next() {
        return delegate.next();
    }

}
