package Engine;

import Interface.Coordinate;
import Interface.PlayerMove;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Stores information about the current board in a game and answers questions about it.
 *
 */
class BoardModel {

    /**
     * adjacency is a 4D array indicating the lack/presence of edges between each pair of 9x9
     * spaces and the locations of walls between the 9x9 spaces.
     * -1 indicates that traveling between the two spaces is not allowed
     * 0 indicates that traveling between the two spaces is allowed
     * any positive integer indicates the presence of a wall, and the integer indicates
     * which player placed it
     */
    private final List<List<List<List<Integer>>>> adjacency;
    /**
     * Only entries whose isMove() is false are recorded here, so this holds placed walls and never
     * moves.
     */
    private final List<PlayerMove> walls;
    /**
     * Stored as the map given, not copied; isValidWall reads each player's current cell from it.
     */
    final Map<Integer, Coordinate> playerPositions;

    /**
     * BoardModel constructor
     */
    public BoardModel(Map<Integer, Coordinate> positions) {
        // Indexed as adjacency[fromRow][fromCol][toRow][toCol], giving 9*9*9*9 = 6561 entries, all
        // starting at -1 (not allowed).
        adjacency = new ArrayList<>();
        walls = new ArrayList<>();
        this.playerPositions = positions;

        //Make adjacency matrix
        for (int i = 0; i < 9; i++) {
            adjacency.add(new ArrayList<>());
            for (int j = 0; j < 9; j++) {
                adjacency.get(i).add(new ArrayList<>());
                for (int k = 0; k < 9; k++) {
                    ArrayList<Integer> newList = new ArrayList<>();
                    for (int l = 0; l < 9; l++) {
                        newList.add(-1);
                    }
                    adjacency.get(i).get(j).add(newList);
                }
            }
        }

        // Only in-bounds orthogonal pairs open to 0, in both directions. A corner such as (0,0)
        // gets 2 neighbours, an edge cell 3 and an interior cell 4.
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                if (r > 0) {
                    adjacency.get(r).get(c).get(r - 1).set(c, 0);
                }
                if (r < 8) {
                    adjacency.get(r).get(c).get(r + 1).set(c, 0);
                }
                if (c > 0) {
                    adjacency.get(r).get(c).get(r).set(c - 1, 0);
                }
                if (c < 8) {
                    adjacency.get(r).get(c).get(r).set(c + 1, 0);
                }
            }
        }
    }

    /**
     * Removes the wall (the wall is assumed to exist)
     *
     * @param m the wall you want to remove
     */
    public void removeWall(PlayerMove m) {
        // Reuses addWall with player id 0 so the four blocked entries go back to 0. The true flag
        // keeps this temporary move out of walls.
        addWall(new PlayerMove(0, true, m.getStart(), m.getEnd()));
        walls.remove(m);
    }

    /**
     * Adds a wall
     *
     * @param m the wall to be added
     */
    public void addWall(PlayerMove m) {
        // Walls lie on grid lines 0..9 and must already pass isValidWall, or the indexes below
        // fall outside 0..8. A vertical wall (2,3)-(4,3) blocks (2,2)-(2,3) and (3,2)-(3,3). A
        // horizontal wall (3,2)-(3,4) blocks (2,2)-(3,2) and (2,3)-(3,3).
        int r1 = m.getStartRow();
        int c1 = m.getStartCol();
        int playerId = m.getPlayerId();
        // Each blocked edge is written in both directions, so getNeighbors sees it from either
        // side.
        if(c1 == m.getEndCol()) {
            adjacency.get(r1).get(c1).get(r1).set(c1-1 , playerId);
            adjacency.get(r1).get(c1-1).get(r1).set(c1, playerId);
            adjacency.get(r1+1).get(c1).get(r1+1).set(c1-1 , playerId);
            adjacency.get(r1+1).get(c1-1).get(r1+1).set(c1, playerId);
        } else {
            adjacency.get(r1).get(c1).get(r1-1).set(c1 , playerId);
            adjacency.get(r1-1).get(c1).get(r1).set(c1 , playerId);
            adjacency.get(r1).get(c1+1).get(r1-1).set(c1+1, playerId);
            adjacency.get(r1-1).get(c1+1).get(r1).set(c1+1, playerId);
        }
        if (!m.isMove()){
            walls.add(m);
        }
    }

    /**
     * Retrieves the neighbors of a specific location in the graph of the board
     *
     * @param c the location of the piece
     * @return the locations it can move to
     */
    public Set<Coordinate> getNeighbors(Coordinate c) {
        // Scans all 81 target cells of c and keeps those at 0. A null c is caught below and yields
        // an empty set.
        Set<Coordinate> neighbors = new HashSet<>();
        try{
            for (int row = 0; row < adjacency.get(c.getRow()).get(c.getCol()).size(); row++) {
                for (int col = 0; col < adjacency.get(c.getRow()).get(c.getCol()).get(row).size(); col++) {
                    if (adjacency.get(c.getRow()).get(c.getCol()).get(row).get(col) == 0) {
                        neighbors.add(new Coordinate(row, col));
                    }
                }
            }
        } catch (NullPointerException ignored) {}
        return neighbors;
    }

    /**
     * Returns shortest path between two locations
     *
     * @param start the start position
     * @param end   the end position
     * @return the shortest path
     */
    public List<Coordinate> getShortestPath(Coordinate start, Coordinate end) {

        // Breadth-first search. Every edge costs one step, so the first parent recorded for a cell
        // lies on a shortest route. Start maps to itself so the rebuild loop below stops there.
        Map<Coordinate, Coordinate> parent = new HashMap<>();
        parent.put(start, start);

        Queue<Coordinate> q = new LinkedList<>();
        q.offer(start);

        while (q.size() > 0) {
            Coordinate current = q.poll();
            // Stops as soon as end is dequeued, because its parent is already final.
            if (current.equals(end)) {
                break;
            }
            Set<Coordinate> neighbors = getNeighbors(current);
            neighbors.forEach(n -> {
                if (!parent.containsKey(n)) {
                    parent.put(n, current);
                    q.offer(n);
                }
            });
        }

        List<Coordinate> path = new LinkedList<>();
        // An unreachable end gives an empty list. Otherwise the path holds both endpoints, so
        // start == end gives [start] and one step gives two cells.
        if (parent.keySet().contains(end)) {
            Coordinate temp = end;
            while (!temp.equals(start)) {
                path.add(0, temp);
                temp = parent.get(temp);
            }
            path.add(0, start);
        }
        return path;
    }

    /**
     * Finds center of wall specified
     */
    private Coordinate getWallCenter(PlayerMove m) {
        if (m.getStartRow() == m.getEndRow()) {
            return new Coordinate(m.getStartRow(), m.getEndCol() - 1);
        } else {
            return new Coordinate(m.getEndRow() - 1, m.getStartCol());
        }
    }

    /**
     * Determines whether a wall is in a valid position (i.e. it doesn't conflict with another wall)
     */
    public boolean isValidWall(PlayerMove m) {

        int c1 = m.getStartCol();
        int r1 = m.getStartRow();
        int c2 = m.getEndCol();
        int r2 = m.getEndRow();

        // Coordinates are grid lines, so 0..9 is the range around the nine cells.
        if (r1 < 0 || r1 > 9 || c1 < 0 || c1 > 9 || r2 < 0 || r2 > 9 || c2 < 0 || c2 > 9) {
            return false;
        }

        // can't be drawn along borders
        if ((r1 == r2 && (r1 == 0 || r1 == 9)) || (c1 == c2 && (c1 == 0 || c1 == 9))) {
            return false;
        }

        // can't be drawn diagonally
        if (r1 != r2 && c1 != c2) {
            return false;
        }

        // coordinates must be left and up of (c2, r2)
        if ((c1 == c2 && r1 > r2) || (r1 == r2 && c1 > c2)) {
            return false;
        }

        //must be 3 in length
        if ((r1 == r2 && c2 - c1 != 2) || (c1 == c2 && r2 - r1 != 2)) {
            return false;
        }

        // A wall is rejected if it shares a centre with a placed wall, or if it lies on the same
        // line and one of its endpoints falls strictly inside that wall's span. With (3,2)-(3,4)
        // placed, (3,3)-(3,5) fails because 2 < 3 < 4.
        for (PlayerMove wall: walls) {
            int vr1 = wall.getStartRow();
            int vc1 = wall.getStartCol();
            int vr2 = wall.getEndRow();
            int vc2 = wall.getEndCol();

            Coordinate mCenter = getWallCenter(m);
            Coordinate wallCenter = getWallCenter(wall);

            if ((mCenter.getCol() == wallCenter.getCol() && mCenter.getRow() == wallCenter.getRow())
                    // first check if horizontal walls intersect
                    || (vr1 == r1 && vr2 == r2
                    && ((vc1 < c1 && c1 < vc2) || (vc1 < c2 && c2 < vc2)))
                    // then check if vertical walls intersect
                    || (vc1 == c1 && vc2 == c2
                    && ((vr1 < r1 && r1 < vr2) || (vr1 < r2 && r2 < vr2)))) {
                return false;
            }

        }

        /* Check for the possibility of a player being trapped in void by this wall
         * If the player could get to his / her win line in some situation,
         * it's a valid wall
         */
        addWall(m);
        // For each player, the nine cells of one line are tried, and a single reachable cell is
        // enough. The line is the one opposite getStartPosition: the far row when its column is
        // 4, and the far column otherwise.
        for (Map.Entry<Integer, Coordinate> entry: playerPositions.entrySet()) {
            Coordinate start = entry.getValue();

            for (int i = 0; i < 9; i++) {
                Coordinate startPosition = getStartPosition(entry.getKey());
                Coordinate testGoal;
                if (startPosition.getCol() == 4) {
                    testGoal = new Coordinate(8 - startPosition.getRow(), i);
                } else {
                    testGoal = new Coordinate(i, 8 - startPosition.getCol());
                }
                List<Coordinate> path = getShortestPath(start, testGoal);
                if (path.size() != 0) {
                    break;
                } else if (i == 8) {
                    removeWall(m);
                    return false;
                }
            }
        }
        removeWall(m);
        return true;
    }

    /**
     * Ids 1, 2 and 3 have fixed cells. Id 0 and any other id map to (4,8).
     */
    public Coordinate getStartPosition(int playerId) {
        switch (playerId) {
            case 1:
                return new Coordinate(0, 4);
            case 2:
                return new Coordinate(8, 4);
            case 3:
                return new Coordinate(4, 0);
            case 0:
            default:
                return new Coordinate(4, 8);
        }
    }
}
