/*
 * Blocking list shared between threads: producers add to the tail and wake one waiting consumer,
 * and consumers take from the head, from the tail, or with a time limit. Methods that change
 * mQueue hold the queue's own monitor, and wait/notify on that monitor links producers with
 * consumers. Stack mode switches only the timed deQueue to take the newest element.
 */
package com.zendalia.base.utils;

import java.util.ArrayList;

/**
 * 线程同步队列 <T> 存入的类型用户自定义
 */
public class SyncQueue<T> {
    private final ArrayList<T> mQueue = new ArrayList<T>();

    private boolean mStackMode;


    public synchronized void enQueue(T obj) {
        mQueue.add(obj);
        notify();
    }


    public synchronized T deQueue() {
        // Loops because a wakeup does not guarantee an element, for instance after clean()
        // notifies; an interrupt is printed and waiting resumes, so this call returns only with an
        // element.
        while (mQueue.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        T elem = null;
        if (!mQueue.isEmpty()) {
            elem = mQueue.get(0);
            mQueue.remove(0);
        }
        return elem;
    }

    
    /**
     * Waits at most once for about timeout ms, then returns null if still empty; a timeout of 0
     * makes wait block until a notify.
     */
    public synchronized T deQueue(long timeout) {
        if (mQueue.isEmpty())
            try {
                //指定时间内不返回直接退出
                wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        if (mQueue.isEmpty())
            return null;
        // With stack mode on, a queue [a, b, c] yields c; otherwise a.
        int index = mStackMode ? mQueue.size() - 1 : 0;
        T elem = mQueue.get(index);
        mQueue.remove(index);
        return elem;
    }

    /**
     * Always takes the tail element, whatever the stack mode. Each empty round waits for a notify
     * and, when timeout is positive, then waits up to timeout ms more before checking again.
     */
    public synchronized T popQueue(int timeout) {
        while (mQueue.isEmpty()) {
            try {
                wait();
                if(timeout>0){
                	wait(timeout);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
               
            }
        }

        T elem = null;
        if (!mQueue.isEmpty()) {
            elem = mQueue.get(mQueue.size() - 1);
            mQueue.remove(elem);
        }
        return elem;
    }


    public int size() {
        return mQueue.size();
    }


    public synchronized boolean remove(T obj) {
        return mQueue.remove(obj);
    }


    /**
     * Matches are gathered first and removed afterwards, because removing from mQueue inside the
     * for-each would throw ConcurrentModificationException. A null filter removes nothing.
     */
    public synchronized void removeByFilter(IMatchFilter<T> filter) {
        ArrayList<T> temp;
        if (filter != null) {
            temp = new ArrayList<T>();
            for (T elem : mQueue) {
                if (filter.isMatch(elem)) {
                    temp.add(elem);
                }
            }
            if (temp.size() > 0) {
                for (T elem : temp) {
                    mQueue.remove(elem);
                }
            }
        }
    }

    public synchronized void clean() {
        mQueue.clear();
        // Wakes one waiter; the untimed dequeue methods find the queue empty and wait again, while
        // deQueue(long) returns null.
        notify();
    }

    public synchronized boolean contains(T obj) {
        if (obj != null) {
            // Scans from the tail with equals; a null obj returns false even if null was enqueued.
            for (int i = mQueue.size() - 1; i >= 0; i--) {
                T t = mQueue.get(i);
                if (obj.equals(t))
                    return true;
            }
        }
        return false;
    }

    public void setStackMode(boolean mode) {
        mStackMode = mode;
    }
    
    public void mergeFrom(SyncQueue<T> q) {
        // Elements move across in q's order and are removed from q. Only one queue's monitor is
        // held at a time.
        ArrayList<T> items;
        synchronized (q) {
            items = new ArrayList<T>(q.mQueue);
            q.mQueue.clear();
        }
        synchronized (this) {
            mQueue.addAll(items);
            notify();
        }
    }


    /**
     * Predicate for removeByFilter; true marks an element for removal.
     */
    public interface IMatchFilter<T> {
        boolean isMatch(T obj);
    }
}
