/*
 * Types that write their own text into a StringWriter.
 */
package app.config;

import java.io.IOException;
import java.io.StringWriter;

public interface Writable
{
    void writeTo(StringWriter target) throws IOException;
}
