/*
 * Formats a class name and a chain of linked entries as "Name{...}". The head object made in the
 * constructor is only a starting point: its own b and c are never printed, and the loop follows
 * field d from head.d until it reaches null.
 */
package app.functional;

import java.util.Arrays;

public final class ToStringHelper {

    public final String className;

    public final com.android.billingclient.api.c_2 head;

    public com.android.billingclient.api.c_2 tail;

    public ToStringHelper(String className) {
        this.head = new com.android.billingclient.api.c_2(4);
        this.tail = head;
        this.className = className;
    }

    @Override
    public final String toString() {

        StringBuilder sbuilder = new StringBuilder(32);
        sbuilder.append(className).append('{');
        com.android.billingclient.api.c_2 holder = (com.android.billingclient.api.c_2) head.d;
        String nextSeparator = "";
        for (; holder != null; holder = (com.android.billingclient.api.c_2) holder.d) {

            Object obj = holder.c;
            sbuilder.append(nextSeparator);
            // An entry whose b is null prints only its c value, with no '=' before it.
            if ((String) holder.b != null) {
                sbuilder.append((String) holder.b).append('=');
            }
            if (obj != null && obj.getClass().isArray()) {
                // Wrapping the array lets deepToString handle primitive and nested arrays, then
                // the outer brackets are cut: int[]{1, 2} renders as "[[1, 2]]" and is appended as
                // "[1, 2]".
                String objectToString = Arrays.deepToString(new Object[]{
                        obj
                });
                sbuilder.append(objectToString, 1, objectToString.length() - 1);
            } else {
                sbuilder.append(obj);
            }
            nextSeparator = ", ";
        }

        return sbuilder.append('}').toString();
    }
}
