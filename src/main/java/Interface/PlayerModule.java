package Interface;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The module that a player writes: it keeps its own view of the game and answers questions
 * about it.
 */
public interface PlayerModule {

    /**
     * Sets the module up for a new game.
     *
     * @param playerId    this module's player id
     * @param numWalls    the number of walls each player starts with
     * @param playerHomes each player's start cell, by player id
     */
    void init(int playerId, int numWalls, Map<Integer, Coordinate> playerHomes);

    /**
     * Tells the module of a move that was played.
     *
     * @param m the move
     */
    void lastMove(PlayerMove m);

    /**
     * @return this module's player id
     */
    int getID();

    /**
     * @param c a cell
     * @return the cells a pawn on c can step to
     */
    Set<Coordinate> getNeighbors(Coordinate c);

    /**
     * @param start the first cell
     * @param end   the last cell
     * @return a shortest path from start to end, both included, or an empty list if there is none
     */
    List<Coordinate> getShortestPath(Coordinate start, Coordinate end);

    /**
     * @param playerId a player id
     * @return the number of walls that player has left
     */
    int getWallsRemaining(int playerId);

    /**
     * @param playerId a player id
     * @return the cell of that player's pawn
     */
    Coordinate getPlayerLocation(int playerId);

    /**
     * @return each player's cell, by player id
     */
    Map<Integer, Coordinate> getPlayerLocations();

    /**
     * Prints the module's view of the game to System.out.
     */
    void dumpGameState();
}
