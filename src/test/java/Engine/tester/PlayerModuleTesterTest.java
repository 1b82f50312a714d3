/*
 * Runs PlayerModuleTester on a player module and the reference module that start from the same
 * homes. One module gives wrong answers on purpose, and the test checks which discrepancies are
 * printed and which pass rates result. The other returns correct but unmodifiable paths. Logs go
 * to a temporary directory.
 */
package Engine.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Engine.Logger;
import Engine.ReferenceModule;

import Interface.Coordinate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerModuleTesterTest {

    /** Right map, but a wrong location for player 2 and no paths. */
    static class WrongModule extends ReferenceModule {
        @Override
        public Coordinate getPlayerLocation(int playerId) {
            // Only player 2 is wrong; player 1 and the board still match the reference.
            return playerId == 2 ? new Coordinate(7, 4) : super.getPlayerLocation(playerId);
        }

        @Override
        public List<Coordinate> getShortestPath(Coordinate start, Coordinate end) {
            return new ArrayList<>();
        }
    }

    @Test
    void differingModuleIsReported(@TempDir Path dir) throws Exception {
        Map<Integer, Coordinate> homes = Map.of(1, new Coordinate(0, 4), 2, new Coordinate(8, 4));
        ReferenceModule player = new WrongModule();
        ReferenceModule reference = new ReferenceModule();
        // ReferenceModule copies homes, so the immutable Map.of map is fine to pass.
        player.init(1, 10, homes);
        reference.init(1, 10, homes);

        ModuleTest test = new PlayerModuleTester(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out));
        try {
            test.runTest(new Logger(dir.resolve("test.log").toString()), player, reference);
        } finally {
            System.setOut(old);
        }
        String printed = out.toString();

        assertTrue(printed.contains(" Discrepancy calling getPlayerLocation(2): Player's value = (7, 4); "
                + "Correct value = (8, 4)."));
        assertFalse(printed.contains(" No problems w/player locations."));
        // Two thirds of the location checks are expected to pass, since only player 2's location
        // is wrong.
        assertEquals(2.0 / 3.0, test.getLocationPassRate());
        // The reference path between two adjacent cells has size 2, because both ends are
        // included, while the wrong module always returns an empty list.
        assertTrue(printed.contains("Player's path size = 0; Correct path size = 2."));
        assertFalse(printed.contains(" No problems w/shortest path."));
        assertEquals(0.0, test.getPathPassRate());
        assertTrue(printed.contains(" No problems w/getting neighbors."));
        assertEquals(1.0, test.getNeighborsPassRate());
    }

    @Test
    void readOnlyPathsAreWalkedWithoutChangingThem(@TempDir Path dir) throws Exception {
        Map<Integer, Coordinate> homes = Map.of(1, new Coordinate(0, 4), 2, new Coordinate(8, 4));
        ReferenceModule player = new ReferenceModule() {
            @Override
            public List<Coordinate> getShortestPath(Coordinate start, Coordinate end) {
                // List.copyOf returns an unmodifiable list, so a tester that tried to change a
                // path it received would hit UnsupportedOperationException. A rate of 1.0 shows
                // the tester only reads the path.
                return List.copyOf(super.getShortestPath(start, end));
            }
        };
        ReferenceModule reference = new ReferenceModule();
        player.init(1, 10, homes);
        reference.init(1, 10, homes);

        ModuleTest test = new PlayerModuleTester(2);
        test.runTest(new Logger(dir.resolve("test.log").toString()), player, reference);
        assertEquals(1.0, test.getPathPassRate());
    }
}
