/*
 * Builds a text description of library versions. The set given at construction is formatted once,
 * and each getDescription call adds the current contents of the store's set when it is not empty.
 */
package app.library;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionInfo {


    /**
     * Joins entries as "name/version" separated by single spaces, with none at the end: {a/1, b/2}
     * gives "a/1 b/2" in iterator order, and an empty set gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder versionInfo = new StringBuilder();
        Iterator<LibraryVersion> iterator = libraryVersions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            versionInfo.append(libraryVersion.libraryName);
            versionInfo.append('/');
            versionInfo.append(libraryVersion.version);
            if (iterator.hasNext()) {
                versionInfo.append(' ');
            }
        }
        return versionInfo.toString();
    }

    public final String versionString;
    public final AdHelper store;

    public LibraryVersionInfo(Set<LibraryVersion> sdkVersions, AdHelper store) {
        this.versionString = formatVersions(sdkVersions);
        this.store = store;
    }

    public String getDescription() {
        AdHelper store = this.store;
        Set<LibraryVersion> sdkVersions;
        // Locks on the same set object that snapshot locks on before wrapping it.
        synchronized ((Set) store.wrapped) {
            sdkVersions = Collections.unmodifiableSet((Set<LibraryVersion>) store.wrapped);
        }
        if (sdkVersions.isEmpty()) {
            return versionString;
        } else {
            Set<LibraryVersion> versionsRegisteredInStore = store.snapshot();
            return versionString + " " + formatVersions(versionsRegisteredInStore);
        }
    }
}
