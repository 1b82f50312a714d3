/*
 * Runs Main end to end with the reference module standing in as the player's module, capturing
 * System.out. Since both modules are the same class and receive the same moves, every check is
 * expected to pass.
 */
package Engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void replaysMovesAndTestsTheModule() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out));
        try {
            // The third move overlaps the first wall, so only one wall is applied: player 1 ends
            // with 20 / 2 - 1 = 9 walls and player 2 keeps 10 at (7,4).
            Main.main(new String[] {"Engine.ReferenceModule", "2", "1,W,3,2,3,4", "2,M,8,4,7,4", "1,W,3,3,3,5"});
        } finally {
            System.setOut(old);
        }
        String printed = out.toString();

        assertTrue(printed.contains(" Invalid wall 1,W,3,3,3,5, not applied."));
        assertTrue(printed.contains("Player 1: location (0, 4), walls remaining 9"));
        assertTrue(printed.contains("Player 2: location (7, 4), walls remaining 10"));
        assertEquals(6, printed.split(" No problems w/", -1).length - 1);
        // Five printed rates, each 1.0, one per getter that Main prints.
        assertEquals(5, printed.split(" pass rate: 1.0\n", -1).length - 1);

        // Logger opens engine.log afresh, so the file holds only this run's lines.
        List<String> log = Files.readAllLines(Path.of("engine.log"));
        // Main's line comes first; its double space comes from the "MAIN: " prefix plus the
        // message's own leading space.
        assertEquals(List.of(
                "MAIN:  Invalid wall 1,W,3,3,3,5, not applied.",
                "P1T_003: doTest called.",
                "P1T_003:  No problems w/player ID.",
                "P1T_003:  No problems w/shortest path.",
                "P1T_003:  No problems w/getting neighbors.",
                "P1T_003:  No problems w/walls remaining.",
                "P1T_003:  No problems w/player locations.",
                "P1T_003:  No problems w/player game state."), log);
    }
}
