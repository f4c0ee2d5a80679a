/*
 * Holds the splash screen's progress value for observers while the coroutine launched in
 * startProgress runs. The constructor picks a random total loading time once per ViewModel and
 * derives the interval between steps from it. progress is the read-only view of mutableProgress.
 */
package com.jalvilix.app.view;

import android.util.Range;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.splash.jobs.SplashProgressContinuation;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SplashViewModel extends ViewModel {
    private final Range<Integer> loadingRange = new Range<>(1000 * 5, 1000 * 7);
    private final double loadingTime;
    public final long loadingInterval;

    private boolean progressStart;
    public final MutableStateFlow<Integer> mutableProgress;
    private final StateFlow<Integer> progress;
    private boolean tryShowAd;

    public SplashViewModel() {
        // Uniform in [5000, 7000): a random 0.5 gives 0.5 * 2000 + 5000 = 6000.
        loadingTime = Math.random() * (loadingRange.getUpper() - loadingRange.getLower())
                + loadingRange.getLower();
        // One hundredth of the total, truncated by the cast: 6543.2 gives 65.
        loadingInterval = (long) (loadingTime / 100);
        // Starts at 0 and is public, while observers get only the read-only progress below.
        this.mutableProgress = StateFlowKt.MutableStateFlow(0);
        this.progress = FlowKt.asStateFlow(mutableProgress);
    }

    public final StateFlow<Integer> getProgress() {
        return this.progress;
    }

    /**
     * Only stored here; it starts false.
     */
    public final boolean getTryShowAd() {
        return this.tryShowAd;
    }

    public final void setTryShowAd(boolean tryShowAd) {
        this.tryShowAd = tryShowAd;
    }

    public final void startProgress() {
        // Only the first call launches the job; later calls, for example after the screen is
        // recreated, return here.
        if (this.progressStart) {
            return;
        }
        this.progressStart = true;
        // viewModelScope cancels the job when this ViewModel is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashProgressContinuation(this));
    }
}
