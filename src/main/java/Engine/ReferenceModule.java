/*
 * Keeps its own pawn cells and per-player wall counts, updated by lastMove after init, and hands
 * neighbor and shortest-path questions to a BoardModel built on its copy of the positions. init
 * must run first, since it sets every field. Main and the tests feed it the same moves as a
 * player's module so PlayerModuleTester can compare their answers.
 */
package Engine;

import Interface.Coordinate;
import Interface.PlayerModule;
import Interface.PlayerMove;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The engine's reference module: a player module believed to be correct, answering through
 * BoardModel. PlayerModuleTester compares a player's module with it.
 */
public class ReferenceModule implements PlayerModule {
    private int id;
    private Map<Integer, Coordinate> positions;
    private Map<Integer, Integer> wallsRemaining;
    private BoardModel board;

    /**
     * ReferenceModule constructor; init sets it up.
     */
    public ReferenceModule() {
    }

    @Override
    public void init(int playerId, int numWalls, Map<Integer, Coordinate> playerHomes) {
        id = playerId;
        // A fresh HashMap lets pawn moves be recorded even when the caller passed an immutable map
        // such as Map.of, and leaves the caller's map unchanged.
        positions = new HashMap<>(playerHomes);
        board = new BoardModel(positions);
        // Sorted by player id, so dumpGameState prints players in ascending order.
        wallsRemaining = new TreeMap<>();
        for (Integer player : playerHomes.keySet()) {
            wallsRemaining.put(player, numWalls);
        }
    }

    @Override
    public void lastMove(PlayerMove m) {
        if (m.isMove()) {
            positions.put(m.getPlayerId(), m.getEnd());
        } else {
            board.addWall(m);
            // No wall check happens here; Main applies only walls that isValidWall accepts. An id
            // that init never saw unboxes null and throws NullPointerException.
            wallsRemaining.put(m.getPlayerId(), wallsRemaining.get(m.getPlayerId()) - 1);
        }
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public Set<Coordinate> getNeighbors(Coordinate c) {
        return board.getNeighbors(c);
    }

    @Override
    public List<Coordinate> getShortestPath(Coordinate start, Coordinate end) {
        return board.getShortestPath(start, end);
    }

    @Override
    public int getWallsRemaining(int playerId) {
        return wallsRemaining.get(playerId);
    }

    @Override
    public Coordinate getPlayerLocation(int playerId) {
        return positions.get(playerId);
    }

    @Override
    public Map<Integer, Coordinate> getPlayerLocations() {
        return positions;
    }

    @Override
    public void dumpGameState() {
        for (Map.Entry<Integer, Integer> entry : wallsRemaining.entrySet()) {
            System.out.println("Player " + entry.getKey() + ": location " + positions.get(entry.getKey())
                    + ", walls remaining " + entry.getValue());
        }
    }
}
