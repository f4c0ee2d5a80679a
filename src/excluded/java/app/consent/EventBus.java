/*
 * Multi-purpose holder whose three public fields mean different things per constructor: a
 * disk-cache client and its cache, a method name with a listener list, a sender with a default
 * filter, a JSON array, or a Context. Only the method-name form fits dispatch, which casts target
 * to String and listeners to List.
 */
package app.consent;

import android.content.Context;
import android.os.StatFs;

import com.onesignal.s3_2;
import com.onesignal.u2_2;

import cache.Client;
import cache.ClientBuilder;
import cache.DiskCache;

import app.config.EventSender;

import event.EventFilter;
import event.EventFilters;

import app.image.ConnectivityLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class EventBus {
	public Object target;
	public Object listeners;
	public boolean async;

	public EventBus(File file) {
		initWithFile(file);
	}

	/**
	 * The list starts empty, so dispatch returns false until entries are added; entries may be
	 * plain objects or WeakReferences.
	 */
	public EventBus(String methodName, boolean async) {
		this.target = methodName;
		this.async = async;
		this.listeners = new ArrayList();
	}

	public EventBus(Runnable runnable) {
		EventFilter eventFilter = EventFilters.defaults.filter;
		this.async = false;
		this.target = new EventSender(this, runnable);
		this.listeners = eventFilter;
	}

	public EventBus(JSONArray array) {
		this.target = array;
	}

	/**
	 * Mode 5 stores only the context; every other mode builds the cache in a subdirectory of the
	 * app cache dir.
	 */
	public EventBus(Context context, int mode) {
		switch (mode) {
			default: {
				StringBuilder logBuilder = ConnectivityLog.builder;
				File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
				if (!file.exists()) {
					file.mkdirs();
				}
				initWithFile(file);
				break;
			}
			case 5:
				this.listeners = context;
				break;
		}
	}

	private void initWithFile(File file) {
		StringBuilder logBuilder = ConnectivityLog.builder;
		// One fiftieth of the volume's bytes, clamped to 5–50 MiB; 1 GiB gives 21474836, 100 MiB
		// gives 2097152, raised to 5242880. If StatFs throws, 5 MiB stays.
		long size = 5242880;
		try {
			StatFs statFs = new StatFs(file.getAbsolutePath());
			size = (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 50;
		} catch (IllegalArgumentException ignored) {
		}
		long max = Math.max(Math.min(size, 52428800), 5242880);
		ClientBuilder builder = new ClientBuilder();
		builder.cache = new DiskCache(file, max);
		Client client = new Client(builder);
		this.target = client;
		this.listeners = client.cache;
		this.async = false;
	}

	// Calls the method named by target on every live listener; returns whether any listener declares it.
	public final boolean dispatch(Object event) {
		boolean dispatched = false;
		for (Object listener : (List) this.listeners) {
			if (listener instanceof WeakReference) {
				WeakReference weakReference = (WeakReference) listener;
				listener = weakReference.get();
			}
			if (listener == null) {
				continue;
			}
			Class<?> listenerClass = listener.getClass();
			try {
				// Only methods declared on the listener's own class, taking exactly the event's
				// runtime class, match; a null event throws NullPointerException.
				Method method = listenerClass.getDeclaredMethod((String) target, new Class[]{event.getClass()});
				method.setAccessible(true);
				if (this.async) {
					s3_2.C(new u2_2(this, method, listener, event));
				} else {
					try {
						method.invoke(listener, new Object[]{event});
					} catch (IllegalAccessException | InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				// Counts once the method is found, even if a synchronous invoke threw.
				dispatched = true;
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return dispatched;
	}
}
