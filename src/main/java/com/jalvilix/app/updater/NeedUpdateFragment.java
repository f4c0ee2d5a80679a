/*
 * Shows a screen asking the user to update and sends them to an update address when they press its
 * button. The address comes from the fragment arguments; the click listener routes back into
 * dispatchUpdateClick, which marks the update as shown in AppState and opens the address with an
 * ACTION_VIEW intent. If that launch throws, the fragment is removed instead.
 */
package com.jalvilix.app.updater;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.one.block.survival.R;

import com.jalvilix.app.DispatchingClickListener;

import appstate.AppState;

import kotlin.jvm.internal.Intrinsics;

public final class NeedUpdateFragment extends Fragment {
    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_need_update, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments url is null; with arguments but no UPDATE_URL_KEY entry it is the
        // empty string.
        final String url = arguments != null ?
                arguments.getString("UPDATE_URL_KEY", "")
                : null;

        // The listener receives this fragment and the url read above, so both are fixed when the
        // view is created.
        view.findViewById(R.id.button).setOnClickListener(
                new DispatchingClickListener(2, this, url)
        );

    }

    // Called by DispatchingClickListener when the update button is clicked.
    public static void dispatchUpdateClick(NeedUpdateFragment fragment, String updateUrl, View view) {
        onUpdateClick(fragment, updateUrl, view);
    }

    private static void onUpdateClick(NeedUpdateFragment fragment, String updateUrl, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Set before the launch, so the flag stays true even when opening the address fails.
        AppState.updateShown = true;
        try {
            fragment.requireActivity().startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(updateUrl))
            );
        } catch (Exception e) {
            // Any launch failure, such as no app able to handle the address, removes this
            // fragment; commit schedules the removal rather than running it at once.
            fragment.requireActivity().getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commit();
        }
    }

}
