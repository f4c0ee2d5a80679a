/*
 * Only a settings holder: the library's builder setters and dialog creation are absent, so the app
 * fills Data directly.
 */
package com.stepstone.apprating;

import java.io.Serializable;
import java.util.ArrayList;

/** Stand-in for the rating dialog's builder: only the settings that the app fills in. */
public final class AppRatingDialog {
    public static final class Builder {
        /** The dialog's settings; one note per star. */
        public static final class Data implements Serializable {
            public int defaultRating;
            public final StringValue positiveButtonText = new StringValue();
            public final StringValue negativeButtonText = new StringValue();
            public final StringValue neutralButtonText = new StringValue();
            public final StringValue title = new StringValue();
            public final StringValue description = new StringValue();
            public boolean commentInputEnabled;
            public int starColorResId;
            public int noteDescriptionTextColor;
            public int titleTextColorResId;
            public int descriptionTextColorResId;
            public int commentBackgroundColorResId;
            public ArrayList<String> noteDescriptions;
        }
    }

    public static final class StringValue implements Serializable {
        public String text;

        public void setText(String text) {
            this.text = text;
        }
    }
}
