/*
 * Shows the splash layout and moves the app past it. Once the view exists, the fragment starts
 * progress on the activity-scoped SplashViewModel and launches two collectors on its lifecycle
 * scope: one over that progress, one over the shared AppState flow. Each progress value goes to
 * onLoaded, which at 100 shows the interstitial once through AdManager and then runs the
 * ComponentCallback built with kind 3.
 */
package com.jalvilix.app.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.AdManager;
import app.splash.jobs.FragmentFactoryProvider;
import app.splash.jobs.LazyDependencyProvider;
import app.splash.jobs.LifecycleCollectContinuation;
import app.splash.jobs.SplashLoadedAdapter;
import app.splash.jobs.UpdateNavigationContinuation;

import appstate.AppState;

import com.jalvilix.app.ComponentCallback;
import com.jalvilix.app.InformationActivity;
import com.jalvilix.app.TaggedFunction0;
import com.jalvilix.app.databinding.FragmentSplashBinding;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The splash: a spinner while the activity's SplashViewModel counts to 100, then the next screen.
 * An update request lays NeedUpdateFragment over it.
 */
public final class SplashFragment extends Fragment {

    // The activity's view model, as activityViewModels() builds it.
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(SplashViewModel.class),
            (Function0) new LazyDependencyProvider(this, 0),
            (Function0) new TaggedFunction0(1, null, this),
            new FragmentFactoryProvider(this)
    );

    /**
     * Each call returns the one instance held by the Lazy; the cast holds because the Lazy was
     * created for SplashViewModel's class.
     */
    private SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentSplashBinding.inflate(inflater, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so a recreated view starts the progress again; the
        // tryShowAd flag on the shared model keeps the interstitial to one showing.
        getViewModel().startProgress();
        collect(new LifecycleCollectContinuation(this, getViewModel().getProgress(), (Function2) new SplashLoadedAdapter(this)));
        collect(new LifecycleCollectContinuation(this, AppState.state, new UpdateNavigationContinuation(this)));
    }

    private void collect(Function2 block) {
        // Passes launch's defaults explicitly: no extra context and default start. Each block runs
        // on the fragment's lifecycle scope and is cancelled when that scope ends.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /**
     * At 100 % the splash goes on once, after the interstitial, to the next screen.
     */
    public static Object onLoaded(SplashFragment fragment, int progress, Continuation<? super Unit> completion) {
        SplashViewModel model = fragment.getViewModel();
        // tryShowAd lives on the view model, which outlives this fragment's view, so if 100
        // arrives twice, or again after a new view, only the first arrival passes this test.
        if (progress >= 100 && !model.getTryShowAd()) {
            model.setTryShowAd(true);
            AdManager.INSTANCE.showInterstitialThen((AppCompatActivity) fragment.requireActivity(), new ComponentCallback(fragment, 3));
        }
        return Unit.INSTANCE;
    }

    public void goToNextActivity() {
        InformationActivity.handleBillingClick((AppCompatActivity) requireActivity(), null);
    }
}
