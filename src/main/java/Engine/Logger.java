package Engine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the engine's messages to a log file, one line each.
 */
public class Logger {
    private final PrintWriter out;

    /**
     * Logger constructor: opens the file afresh.
     *
     * @param fileName the log file
     * @throws IOException if the file cannot be opened
     */
    public Logger(String fileName) throws IOException {
        // FileWriter without append truncates the file, so each Logger starts an empty log and a
        // rerun replaces the last run's messages.
        out = new PrintWriter(new FileWriter(fileName));
    }

    /**
     * Writes one line "id: msg" and flushes it.
     *
     * @param id  who writes the message
     * @param msg the message
     */
    public void writeMsg(String id, String msg) {
        out.println(id + ": " + msg);
        // Flushing every line means the file holds all messages as soon as they are written, so a
        // reader can open it right after main returns.
        out.flush();
    }
}
