/*
 * Captures standard output while both GetVersionCode programs run, restoring the real stream even
 * if one throws. It expects exactly two lines, each 0.1.7 followed by the platform line separator.
 */
package air.com.shanyou.legend.ewan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Both packages' GetVersionCode print the version. */
public class GetVersionCodeTest {

    @Test
    public void bothProgramsPrintTheVersion() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes every println reach the buffer before it is compared.
        System.setOut(new PrintStream(printed, true));
        try {
            GetVersionCode.main(new String[0]);
            air.com.shanyou.legend.ewan.uc.GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String line = "0.1.7" + System.lineSeparator();
        assertEquals(line + line, printed.toString());
    }
}
