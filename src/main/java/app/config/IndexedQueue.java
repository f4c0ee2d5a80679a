/*
 * Queue that also supports positional reads and setting a selected position.
 */
package app.config;

import java.util.Queue;

public interface IndexedQueue extends Queue {
    void setSelection(int position);

    Object get(int position);
}
