package rating;

/** Stand-in for the rating dialog's callback, which the host activity implements. */
public interface RatingDialogCallback {
    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
