/*
 * Runs Runnables on new threads, with push starting work only while fewer than MAX_CONNECTIONS are
 * active. Each finished task must call didComplete, which drops it from the active list and starts
 * the next queued one.
 */
package com.lannevel.network;

import java.util.ArrayList;

public class ConnectionManager {

    private static ConnectionManager instance;

    public static final int MAX_CONNECTIONS = 5;
    private ArrayList<Runnable> queue;
    private ArrayList<Runnable> active;

    public ConnectionManager() {
        active = new ArrayList<Runnable>();
        queue = new ArrayList<Runnable>();
    }

    public static ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Takes the oldest queued task (FIFO), marks it active and starts it on its own new thread.
     */
    private void startNext() {
        synchronized (this) {
            if (!queue.isEmpty()) {
                Runnable task = queue.get(0);
                queue.remove(0);
                active.add(task);
                new Thread(task).start();
            }
        }
    }

    /**
     * CLEAR_ONLY_IMAGE casts every entry to HttpConnection, so it throws if any other Runnable was
     * pushed. Removing a task from active only drops the reference; a thread already started keeps
     * running. Loops go backwards so that removals don't shift unvisited indexes.
     */
    public synchronized void clearAllQueues(QueueClearType type) {
        if (type == QueueClearType.CLEAR_ONLY_IMAGE) {
            for (int i = queue.size() - 1; i >= 0; i--) {
                if (queue.size() <= 0) {
                    break;
                }
                if (((HttpConnection) queue.get(i)).associatedWithMethodBitmap()) {
                    queue.remove(i);
                }
            }
            for (int i = active.size() - 1; i >= 0; i--) {
                if (active.size() <= 0) {
                    break;
                }
                if (((HttpConnection) active.get(i)).associatedWithMethodBitmap()) {
                    active.remove(i);
                }
            }
        } else {
            queue.clear();
            active.clear();
        }
    }

    /**
     * Must be called once per finished task; otherwise its slot stays taken.
     */
    public void didComplete(Runnable ref) {
        synchronized (this) {
            active.remove(ref);
            startNext();
        }
    }

    /**
     * Example: with five tasks active, a sixth push only queues. It starts when one of them calls
     * didComplete.
     */
    public synchronized void push(Runnable runnable) {
        queue.add(runnable);
        if (active.size() < MAX_CONNECTIONS) {
            startNext();
        }
    }

    public enum QueueClearType {
        CLEAR_ONLY_IMAGE,
        CLEAR_ALL;
    }
}
