package com.stepstone.apprating.listener;

/** Stand-in for the rating dialog's callback, which the host activity implements. */
public interface RatingDialogListener {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
