package com.stepstone.apprating;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.stepstone.apprating.listener.RatingDialogListener;

/**
 * Stand-in for the rating dialog: title, description, stars and Submit / Cancel / Later, each
 * answered through the host activity's RatingDialogListener.
 */
public final class AppRatingDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppRatingDialog.Builder.Data data = (AppRatingDialog.Builder.Data) requireArguments().getSerializable("data");
        RatingDialogListener callback = (RatingDialogListener) requireActivity();
        TextView description = new TextView(requireContext());
        description.setText(data.description.text);
        RatingBar stars = new RatingBar(requireContext());
        stars.setNumStars(data.noteDescriptions.size());
        stars.setStepSize(1);
        stars.setRating(data.defaultRating);
        stars.setProgressTintList(ContextCompat.getColorStateList(requireContext(), data.starColorResId));
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(description);
        content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The comment is always passed empty and no comment box appears even with
        // commentInputEnabled, whereas the library's dialog hands over the typed text; text colors
        // and per-star notes are not shown.
        return new AlertDialog.Builder(requireContext())
                .setTitle(data.title.text)
                .setView(content)
                .setPositiveButton(data.positiveButtonText.text, (dialog, which) -> callback.onPositiveButtonClicked((int) stars.getRating(), ""))
                .setNegativeButton(data.negativeButtonText.text, (dialog, which) -> callback.onNegativeButtonClicked())
                .setNeutralButton(data.neutralButtonText.text, (dialog, which) -> callback.onNeutralButtonClicked())
                .create();
    }
}
