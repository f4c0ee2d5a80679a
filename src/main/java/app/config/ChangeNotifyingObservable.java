package app.config;

import java.util.Observable;

/**
 * Auxiliary class that always sets the changed flag before observers
 * are notified.
 */
public final class ChangeNotifyingObservable extends Observable
{
    @Override
    public void notifyObservers()
    {
	// Observable skips notification unless the changed flag is set, so every call here reaches
	// observers.
	setChanged();
	super.notifyObservers();
    }

    @Override
    public void notifyObservers(Object arg)
    {
	setChanged();
	super.notifyObservers(arg);
    }
}
