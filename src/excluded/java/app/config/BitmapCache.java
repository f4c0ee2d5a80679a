/*
 * Stores Bitmaps by URL in the LinkedHashMap held in cache.b. put2 adds an entry for a new key,
 * trims the map while it has more than cache.a entries, then sets the bitmap. get2 reads the
 * bitmap back. The map is locked through cache, and each bitmap through its own entry.
 */
package app.config;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class BitmapCache implements TaskRunner 
{
    public final com.android.billingclient.api.i0_2 cache;

    public BitmapCache(com.android.billingclient.api.i0_2 cache)
    {
	this.cache = cache;
    }

    @Override
    public final void put2(URL key, Bitmap result)
    {
	CacheEntry entry;
	synchronized (cache)
	{
	    entry = (CacheEntry) ((LinkedHashMap) cache.b).get(key);
	    if (entry == null)
	    {
		entry = new CacheEntry();
		((LinkedHashMap) cache.b).put(key, entry);
		int mapSize = ((LinkedHashMap) cache.b).size();
		if (mapSize > cache.a) 
		{
		    // evict the oldest entries until the capacity is respected
		    Iterator i = ((LinkedHashMap) cache.b).entrySet().iterator();
		    // Entries go from the front of the map's iteration order. A new key is always placed
		    // at the end, so it is the last one removed.
		    while (mapSize > cache.a && i.hasNext()) 
		    {
			i.next();
			mapSize--;
			i.remove();
		    }
		}
	    }
	}

	// The bitmap is set outside the cache lock, so get2 can find the entry first and return null.
	synchronized (entry)
	{
	    entry.bitmap = result;
	}
    }

    @Override
    public final Object get2(URL key)
    {
	CacheEntry entry;
	Bitmap ret = null;
	synchronized (cache)
	{
	    entry = (CacheEntry) ((LinkedHashMap) cache.b).get(key);
	}

	// Null covers an absent key, an evicted key and an entry with no bitmap yet.
	if (entry != null)
	{
	    synchronized (entry)
	    {
		ret = entry.bitmap;
	    }
	}

	return ret;
    }
}
