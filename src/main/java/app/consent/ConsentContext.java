/*
 * Holds the Application's own application context plus a mutable, untyped listener list that
 * starts empty.
 */
package app.consent;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public final class ConsentContext {
	public final Context appContext;
	public final ArrayList listeners = new ArrayList();

	public ConsentContext(Application app) {
		this.appContext = app.getApplicationContext();
	}
}
