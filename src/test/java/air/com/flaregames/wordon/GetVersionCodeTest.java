/*
 * Checks that GetVersionCode.main prints exactly "1.2.0" by redirecting standard output into a
 * buffer and comparing the trimmed text.
 */
package air.com.flaregames.wordon;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class GetVersionCodeTest {
    @Test
    public void printsTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            // Restored in finally, so later output still reaches the real console even when main
            // throws.
            System.setOut(out);
        }
        assertEquals("1.2.0", printed.toString().trim());
    }
}
