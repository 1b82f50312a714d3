/*
 * Checks a player module against a reference module by calling the same queries on both and
 * comparing the answers. runTest goes through the areas in a fixed order: player ID, shortest
 * paths, neighbors, walls remaining, player locations, and finally the printed game state. Each
 * area clears the shared failed flag, runs the check helpers that set it, and prints and logs a
 * success line only if it is still clear. Every comparison adds to a per-area test counter, and
 * passes add to a pass counter; the getters divide one by the other.
 */
package Engine.tester;

import Engine.Logger;

import Interface.Coordinate;
import Interface.PlayerModule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayerModuleTester implements ModuleTest {
    /**
     * Shared by all check helpers and cleared at the start of each area in runTest; once set, it
     * stops later path pairs and neighbor comparisons in that area, and it keeps pathPasses from
     * growing.
     */
    private boolean failed;
    /**
     * Player IDs tested for walls and locations run from 1 up to this value inclusive.
     */
    private int numPlayers;
    /**
     * Kept so checkPath can walk the player's path using the reference's neighbor sets.
     */
    private PlayerModule reference;
    private Logger log;

    /**
     * Counters build up across calls to runTest, because nothing resets them.
     */
    private int idTests = 0;
    private int idPasses = 0;
    private int neighborTests = 0;
    private int neighborPasses = 0;
    private int locationTests = 0;
    private int locationPasses = 0;
    private int pathTests = 0;
    private int pathPasses = 0;
    private int wallTests = 0;
    private int wallPasses = 0;

    /**
     * Each rate divides as doubles, so before any test of that area has been counted the result is
     * 0.0 / 0, which is NaN rather than an exception.
     */
    @Override
    public double getIdPassRate() {
        return (double) idPasses / idTests;
    }

    @Override
    public double getNeighborsPassRate() {
        return (double) neighborPasses / neighborTests;
    }

    @Override
    public double getLocationPassRate() {
        return (double) locationPasses / locationTests;
    }

    @Override
    public double getPathPassRate() {
        return (double) pathPasses / pathTests;
    }

    @Override
    public double getWallsPassRate() {
        return (double) wallPasses / wallTests;
    }

    /**
     * Creates a tester that compares the responses of a player module with
     * the responses of a reference implementation believed to be correct.
     *
     * @param numPlayers Number of players in the current scenario.
     */
    public PlayerModuleTester(int numPlayers) {
        this.numPlayers = numPlayers;
    }

    @Override
    public void runTest(Logger l, PlayerModule player, PlayerModule reference) {
        // Both fields must be set here, before any check helper runs, because every helper writes
        // through log and checkPath queries reference.
        this.log = l;
        this.reference = reference;

        log.writeMsg("P1T_003", "doTest called.");

        // Test player IDs
        failed = false;
        idTests++;
        // The expected ID is the constant 1, not the reference's getID().
        checkInt("getID()", player.getID(), 1);

        if (!failed) {
            System.out.println(" No problems w/player ID.");
            log.writeMsg("P1T_003", " No problems w/player ID.");
        }

        // Test shortest path
        failed = false;

        // Tries every ordered pair of distinct cells on the 9x9 board, which is 81 × 80 = 6480
        // pairs when nothing fails.
        for (int from_row = 0; from_row < 9; from_row++) {
            for (int from_col = 0; from_col < 9; from_col++) {
                for (int to_row = 0; to_row < 9; to_row++) {
                    // The !failed test sits only on the innermost loop. After the first failing
                    // pair, every later pass of the outer loops ends at once, so no further pairs
                    // are called or counted in pathTests.
                    for (int to_col = 0; to_col < 9 && !failed; to_col++) {
                        if (from_row == to_row && from_col == to_col) {
                            continue;
                        }

                        Coordinate from = new Coordinate(from_row, from_col);
                        Coordinate to = new Coordinate(to_row, to_col);
                        pathTests++;
                        checkPath("getShortestPath(" + from + " to " + to + ")",
                                from, to, player.getShortestPath(from, to), reference.getShortestPath(from, to));
                    }
                }
            }
        }

        if (!failed) {
            System.out.println(" No problems w/shortest path.");
            log.writeMsg("P1T_003", " No problems w/shortest path.");
        }

        // Test neighbors
        failed = false;
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 9; col++) {
                Coordinate coordinate = new Coordinate(row, col);
                // The player's neighbors are fetched and neighborTests is counted for all 81
                // cells. After a failure the comparison is skipped, so those cells count as tests
                // with no pass.
                Set<Coordinate> neighbors = player.getNeighbors(coordinate);
                neighborTests++;
                if (!failed) {
                    checkNeighbors("getNeighbors(" + coordinate + ")",
                            neighbors, reference.getNeighbors(coordinate));
                }
            }
        }

        if (!failed) {
            System.out.println(" No problems w/getting neighbors.");
            log.writeMsg("P1T_003", " No problems w/getting neighbors.");
        }

        // Test walls remaining
        failed = false;

        for (int playerId = 1; playerId <= numPlayers; playerId++) {
            wallTests++;
            // Counts go to wallPasses through checkInt's default branch, because the method name
            // here is never "getID()".
            checkInt("getWallsRemaining(" + playerId + ")", player.getWallsRemaining(playerId),
                    reference.getWallsRemaining(playerId));
        }

        if (!failed) {
            System.out.println(" No problems w/walls remaining.");
            log.writeMsg("P1T_003", " No problems w/walls remaining.");
        }

        // Test player locations
        failed = false;

        for (int playerId = 1; playerId <= numPlayers; playerId++) {
            locationTests++;
            // Each per-player location and the whole-map check add to locationTests, and each
            // passing one adds to locationPasses. With 2 players that makes 3 tests.
            checkCoordinate("getPlayerLocation(" + playerId + ")", player.getPlayerLocation(playerId),
                    reference.getPlayerLocation(playerId));
        }

        locationTests++;
        checkMap("getPlayerLocations()", player.getPlayerLocations(),
                reference.getPlayerLocations());

        if (!failed) {
            System.out.println(" No problems w/player locations.");
            log.writeMsg("P1T_003", " No problems w/player locations.");
        }

        // Both dumps are first printed straight to the console for a reader to compare.
        System.out.println("\nPlayer's overall view of game state:");
        player.dumpGameState();

        System.out.println("\nCorrect game state:");
        reference.dumpGameState();

        // Each module is dumped a second time with System.out pointed at a byte buffer. The saved
        // stream is put back after each dump so later prints reach the console again.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        PrintStream old = System.out;
        System.setOut(ps);
        player.dumpGameState();
        System.out.flush();
        System.setOut(old);

        ByteArrayOutputStream baos_ref = new ByteArrayOutputStream();
        PrintStream ps_ref = new PrintStream(baos_ref);
        System.setOut(ps_ref);
        reference.dumpGameState();
        System.out.flush();
        System.setOut(old);

        // The two captured texts must match exactly. This result is only printed and logged and is
        // not counted in any pass rate.
        if (baos.toString().equals(baos_ref.toString())) {
            System.out.println(" No problems w/player game state.");
            log.writeMsg("P1T_003", " No problems w/player game state.");
        } else {
            System.out.println(" Discrepancies with player game state.");
            log.writeMsg("P1T_003", " Discrepancies with player game state.");
        }
    }

    /**
     * On a mismatch it prints and logs both values and sets failed. On a match it adds to idPasses
     * only for the exact name "getID()", and to wallPasses for any other name.
     */
    private void checkInt(String methodName, int pValue, int rValue) {
        if (pValue != rValue) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's value = " + pValue + "; " +
                    "Correct value = " + rValue + ".");
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's value = " + pValue + "; " +
                    "Correct value = " + rValue + ".");
            failed = true;
        } else {
            switch (methodName) {
                case "getID()":
                    idPasses++;
                    break;
                case "getWallsRemaining(1)":
                default:
                    wallPasses++;
            }
        }
    }

    private void checkMap(String methodName, Map<Integer, Coordinate> pValue, Map<Integer, Coordinate> rValue) {
        // Uses Map.equals, so entry order does not matter. A null player map fails, while a null
        // reference map would make any non-null player map fail.
        if (pValue == null || !pValue.equals(rValue)) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's map = " + ((pValue == null) ? "null" : pValue.toString()) + "; " +
                    "Correct map = " + rValue + ".");
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's map = " + ((pValue == null) ? "null" : pValue.toString()) + "; " +
                    "Correct map = " + rValue + ".");
            failed = true;
        } else {
            locationPasses++;
        }
    }

    private void checkNeighbors(String methodName, Set<Coordinate> pValue, Set<Coordinate> rValue) {
        if (pValue == null || !pValue.equals(rValue)) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's set = " + ((pValue == null) ? "null" : pValue.toString()) + "; " +
                    "Correct set = " + rValue + '.');
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's set = " + ((pValue == null) ? "null" : pValue.toString()) + "; " +
                    "Correct set = " + rValue + '.');
            failed = true;
        } else {
            neighborPasses++;
        }
    }

    private void checkCoordinate(String methodName, Coordinate pValue, Coordinate rValue) {
        // The two coordinates are compared by row and column, not by equals. A null player value
        // fails, and the reference value must not be null.
        if (pValue == null || pValue.getRow() != rValue.getRow() || pValue.getCol() != rValue.getCol()) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's value = " + pValue + "; " +
                    "Correct value = " + rValue + ".");
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's value = " + pValue + "; " +
                    "Correct value = " + rValue + ".");
            failed = true;
        } else {
            locationPasses++;
        }
    }

    /**
     * Judges a path as correct if it starts and ends at the right cells, is exactly as long as the
     * reference path, and each step moves to a reference neighbor. Any route of that length is
     * accepted, not just the reference's. Example: from (0,0) to (0,2) on an open board, the
     * reference has 3 cells, so a 3-cell player path that passes the checks is accepted and a
     * 5-cell one fails on length.
     */
    private void checkPath(String methodName, Coordinate start, Coordinate end, List<Coordinate> pValue, List<Coordinate> rValue) {
        if (pValue == null) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's path = null");
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's path = null");
            failed = true;
            return;
        }

        Coordinate curr;
        // An empty player path skips the endpoint checks. It passes only if the reference path is
        // also empty, since equal sizes of 0 leave the walk loop with nothing to do.
        if (0 < pValue.size()) {
            if (!pValue.get(0).equals(start)) {
                System.out.println(" Discrepancy calling " + methodName + ": " +
                        "The first element in the path provided does not " +
                        "begin at " + start);
                log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                        "The first element in the path provided does not " +
                        "begin at " + start);
                failed = true;
            }
            if (!pValue.get(pValue.size() - 1).equals(end)) {
                System.out.println(" Discrepancy calling " + methodName + ": " +
                        "The last element in the path provided does not " +
                        "end at " + end);
                log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                        "The last element in the path provided does not " +
                        "end at " + end);
                failed = true;
            }
        }

        // The endpoint checks above do not return, so a path can be reported for several
        // discrepancies in one call.
        if (pValue.size() > rValue.size()) {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's path size = " + pValue.size() + "; " +
                    "Correct path size = " + rValue.size() + ".");
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's path size = " + pValue.size() + "; " +
                    "Correct path size = " + rValue.size() + ".");
            failed = true;

        } else if (pValue.size() == rValue.size()) {

            // Copying first leaves the player's own list untouched while elements are removed
            // during the walk.
            pValue = new ArrayList<>(pValue);
            while (1 < pValue.size()) {
                curr = pValue.get(0);

                // Only the first two cells are checked on each pass, and each pass drops the first
                // cell, so every consecutive pair is checked once.
                if (!reference.getNeighbors(curr).contains(pValue.get(1))) {
                    System.out.println(" Discrepancy calling " + methodName + ": " +
                            "We tried to walk along the " +
                            "path you provided, but it didn't work.");
                    log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                            "We tried to walk along the " +
                            "path you provided, but it didn't work.");
                    failed = true;
                    break;
                }
                // Removes from a copy of the list the player returned, leaving only its last element.
                pValue.remove(0);
            }
        } else {
            System.out.println(" Discrepancy calling " + methodName + ": " +
                    "Player's path size = " + pValue.size() + "; " +
                    "Correct path size = " + rValue.size() + '.');
            log.writeMsg("P1T_003", " Discrepancy calling " + methodName + ": " +
                    "Player's path size = " + pValue.size() + "; " +
                    "Correct path size = " + rValue.size() + '.');
            failed = true;
        }
        // Relies on failed being clear when the call began. This holds because the path loop stops
        // at the first failure.
        if (!failed) {
            pathPasses++;
        }
    }
}
