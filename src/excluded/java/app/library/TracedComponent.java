/*
 * Component factory with two behaviours chosen by type. Type 0 asks a NameProvider for a name
 * using the container's Context and returns a LibraryVersion that pairs the stored name with it.
 * Any other type resolves the held delegate inside an Android trace section labelled with name.
 */
package app.library;

import android.content.Context;
import android.os.Trace;

import components.ComponentFactory;
import components.ComponentHolder;

import di.Container;

public final class TracedComponent implements ComponentFactory {

    public TracedComponent(String name, Object payload, int type) {
        this.type = type;
        this.name = name;
        this.payload = payload;
    }

    public final int type;
    public final String name;
    public final Object payload;

    @Override
    public Object resolve(Container container) {
        String result;
        ComponentHolder holder;

        switch (type) {
            case 0:
                NameProvider nameProvider = (NameProvider) payload;
                result = nameProvider.resolveName((Context) container.get(Context.class));
                return new LibraryVersion(name, result);

            default:

                holder = (ComponentHolder) payload;
                try {

                    Trace.beginSection(name);

                    return holder.delegate.resolve(container);
                } finally {
                    Trace.endSection();
                }
        }

    }
}
