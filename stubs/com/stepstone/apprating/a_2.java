package com.stepstone.apprating;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the rating dialog's settings: default stars (c), the Submit, Cancel and Later texts
 * (d, e, f), title (g), description (h), comment box (k), colours (l, m, n, o, r) and one note
 * per star (t).
 */
public final class a_2 implements Serializable {
    public int c;
    public final Text d = new Text();
    public final Text e = new Text();
    public final Text f = new Text();
    public final Text g = new Text();
    public final Text h = new Text();
    public boolean k;
    public int l;
    public int m;
    public int n;
    public int o;
    public int r;
    public ArrayList<String> t;

    public static final class Text implements Serializable {
        public String value;

        public void b(String text) {
            value = text;
        }
    }
}
