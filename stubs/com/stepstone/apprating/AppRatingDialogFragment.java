package com.stepstone.apprating;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import rating.RatingDialogCallback;

/**
 * Stand-in for the rating dialog: title, description, stars and Submit / Cancel / Later, each
 * answered through the host activity's RatingDialogCallback.
 */
public final class AppRatingDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        a_2 data = (a_2) requireArguments().getSerializable("data");
        RatingDialogCallback callback = (RatingDialogCallback) requireActivity();
        TextView description = new TextView(requireContext());
        description.setText(data.h.value);
        RatingBar stars = new RatingBar(requireContext());
        stars.setNumStars(data.t.size());
        stars.setStepSize(1);
        stars.setRating(data.c);
        stars.setProgressTintList(ContextCompat.getColorStateList(requireContext(), data.l));
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(description);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new AlertDialog.Builder(requireContext())
                .setTitle(data.g.value)
                .setView(content)
                .setPositiveButton(data.d.value, (dialog, which) -> callback.onPositiveButtonClicked((int) stars.getRating(), ""))
                .setNegativeButton(data.e.value, (dialog, which) -> callback.onNegativeButtonClicked())
                .setNeutralButton(data.f.value, (dialog, which) -> callback.onNeutralButtonClicked())
                .create();
    }
}
