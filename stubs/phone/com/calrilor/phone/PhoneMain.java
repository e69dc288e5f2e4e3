/*
 * An interactive session with the app on the stand-in phone, against the stand-in portal server.
 * Run by run.sh; reads one command a line from stdin (or the file named by "phone.commands").
 */
package com.calrilor.phone;

import com.calrilor.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Phone.Affinity.class)
public class PhoneMain {

    private static final String HELP = "commands: screen | tap <id-name or text> | type <id-name> <text> | back | wait <seconds> | quit";

    @Test
    public void session() throws Exception {
        PortalServer server = PortalServer.start();
        // before the app's API class loads: it reads this once
        System.setProperty("calrilor.baseDomain", server.baseDomain());
        System.setProperty("calrilor.youtubeBase", server.baseDomain());
        String file = System.getProperty("phone.commands");
        try (BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in))) {
            Phone phone = new Phone();
            phone.launch();
            System.out.println("launched " + phone.foreground().getClass().getName() + " (server " + server.baseDomain() + ")");
            System.out.println(HELP);
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    System.out.println(run(phone, line));
                } catch (Throwable t) {
                    System.out.println(phone.foreground() == null ? "the app crashed; its process ended:" : "failed:");
                    t.printStackTrace(System.out);
                }
                System.out.flush();
            }
        } finally {
            server.stop();
        }
    }

    private static String run(Phone phone, String line) {
        String[] w = line.split("\\s+", 3);
        String rest = line.substring(w[0].length()).trim();
        switch (w[0]) {
            case "screen":
                return phone.screen();
            case "tap":
                return phone.tap(rest) + now(phone);
            case "type":
                if (w.length < 2) {
                    return HELP;
                }
                phone.type(w[1], w.length > 2 ? w[2] : "");
                return "typed into " + w[1] + now(phone);
            case "back":
                phone.back();
                return "back" + now(phone);
            case "wait":
                phone.waitSeconds(Double.parseDouble(rest));
                return "waited " + rest + " s" + now(phone);
            default:
                return HELP;
        }
    }

    private static String now(Phone phone) {
        return phone.foreground() == null ? "; the app is closed" : "; now on " + phone.foreground().getClass().getSimpleName();
    }
}
