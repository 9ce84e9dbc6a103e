/*
 * A HashMap that counts occurrences per key, where getCount returns 0 for an absent key and
 * increment starts a new key at 1.
 */
package valvavia.lanlevan.com.ui.widget;

import java.util.HashMap;
import java.util.Iterator;

public class HashBag<K> extends HashMap<K, Integer> {
    public int getCount(K key) {
        return this.get(key) == null ? 0 : this.get(key);
    }

    /**
     * For example, two increments of "a" give getCount("a") == 2.
     */
    public void increment(K key) {
        if (this.get(key) == null) {
            this.put(key, 1);
        } else {
            this.put(key, this.get(key) + 1);
        }
    }

    public Iterator<K> keyIterator() {
        return this.keySet().iterator();
    }
}
