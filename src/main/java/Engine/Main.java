package Engine;

import Engine.tester.ModuleTest;
import Engine.tester.PlayerModuleTester;

import Interface.Coordinate;
import Interface.PlayerModule;
import Interface.PlayerMove;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's start: replays a game's moves on the board and on two modules, a player's and the
 * reference, then tests the player's module against the reference.
 */
public class Main {

    /**
     * Runs as Main &lt;player module class&gt; &lt;number of players&gt; [move ...], each move
     * id,M,r1,c1,r2,c2 (a pawn move between cells) or id,W,r1,c1,r2,c2 (a wall between grid
     * points).
     */
    public static void main(String[] args) throws Exception {
        // The class name and player count are required; the move list may be empty.
        if (args.length < 2) {
            System.out.println("Usage: Main <player module class> <number of players> [id,M|W,r1,c1,r2,c2 ...]");
            return;
        }
        Logger log = new Logger("engine.log");
        int numPlayers = Integer.parseInt(args[1]);

        Map<Integer, Coordinate> positions = new HashMap<>();
        BoardModel board = new BoardModel(positions);
        // Player ids run 1 to numPlayers, and each one's start cell comes from the board.
        for (int id = 1; id <= numPlayers; id++) {
            positions.put(id, board.getStartPosition(id));
        }

        PlayerModule player = (PlayerModule) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        PlayerModule reference = new ReferenceModule();
        // Walls are split evenly with integer division: 2 players get 10 each, 3 get 6, 4 get 5.
        // Each module gets its own copy of the map, so the replay's puts reach them only through
        // lastMove.
        player.init(1, 20 / numPlayers, new HashMap<>(positions));
        reference.init(1, 20 / numPlayers, new HashMap<>(positions));

        for (int i = 2; i < args.length; i++) {
            String[] p = args[i].split(",");
            // "M" marks a pawn move and any other letter a wall. Fewer than six fields throws
            // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
            PlayerMove m = new PlayerMove(Integer.parseInt(p[0]), p[1].equals("M"),
                    new Coordinate(Integer.parseInt(p[2]), Integer.parseInt(p[3])),
                    new Coordinate(Integer.parseInt(p[4]), Integer.parseInt(p[5])));
            // Only walls are checked; pawn moves are applied as given.
            if (m.isMove()) {
                positions.put(m.getPlayerId(), m.getEnd());
            } else if (board.isValidWall(m)) {
                board.addWall(m);
            } else {
                System.out.println(" Invalid wall " + args[i] + ", not applied.");
                log.writeMsg("MAIN", " Invalid wall " + args[i] + ", not applied.");
                // The skipped wall is never sent to either module, so neither counts it against
                // the player's walls.
                continue;
            }
            player.lastMove(m);
            reference.lastMove(m);
        }

        ModuleTest test = new PlayerModuleTester(numPlayers);
        test.runTest(log, player, reference);
        System.out.println("\nID pass rate: " + test.getIdPassRate());
        System.out.println("Neighbors pass rate: " + test.getNeighborsPassRate());
        System.out.println("Location pass rate: " + test.getLocationPassRate());
        System.out.println("Path pass rate: " + test.getPathPassRate());
        System.out.println("Walls pass rate: " + test.getWallsPassRate());
    }
}
