/*
 * Reads a script of extension calls from the file named by the calls property and runs it against
 * an AirHost backed by a local SdkServer. Each line is split into tokens and each token typed,
 * then the line is dispatched as an activity state change or a named function call; a throw is
 * printed and the script goes on. A running counter prints, after each line, only the events not
 * yet shown.
 */
package air.com.shanyou.legend.ewan.uc;

import com.adobe.air.AndroidActivityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdkserver.SdkServer;

/**
 * The example host (README): -Dcalls=FILE runs each line of FILE, "FUNCTION args..." (strings quoted, ints
 * and booleans bare) or an ActivityState name, on -Dextension=CLASS, and prints every status event.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    /**
     * Group 1 holds a double-quoted run without its quotes; group 2 holds any other run of
     * non-space characters.
     */
    private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(System.getProperty("signKey", "demo-sign-key"),
                System.getProperty("gameId", "540001"));
        server.start();
        AirHost host = new AirHost(System.getProperty("extension", "cn.mibetia.supersdk.open.EwanSuperExtension"));
        int printed = 0;
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                List<Object> tokens = new ArrayList<>();
                Matcher m = TOKEN.matcher(line.trim());
                while (m.find()) {
                    String bare = m.group(2);
                    // Quoted text stays a String; bare -12 becomes an Integer, true or false a
                    // Boolean, and anything else a String.
                    tokens.add(m.group(1) != null ? m.group(1) : bare.matches("-?\\d+") ? (Object) Integer.valueOf(bare)
                            : bare.equals("true") || bare.equals("false") ? (Object) Boolean.valueOf(bare) : bare);
                }
                if (tokens.isEmpty() || tokens.get(0).toString().startsWith("#")) {
                    continue;
                }
                String name = tokens.get(0).toString();
                try {
                    // A lone upper-case word such as PAUSED is read as an ActivityState unless it
                    // starts with EWAN; an unknown name throws from valueOf and is printed below.
                    if (tokens.size() == 1 && name.matches("[A-Z]+") && !name.startsWith("EWAN")) {
                        host.state(AndroidActivityWrapper.ActivityState.valueOf(name));
                    } else {
                        host.call(name, tokens.subList(1, tokens.size()).toArray());
                    }
                } catch (RuntimeException e) {
                    System.out.println(name + " threw " + e);
                }
                for (; printed < host.events.size(); printed++) {
                    System.out.println(host.events.get(printed));
                }
            }
        } finally {
            host.close();
            server.stop();
        }
    }
}
