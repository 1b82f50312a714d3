/*
 * Checks BoardModel's neighbor sets, shortest paths and wall validation on a fresh two-player
 * board with pawns at (0,4) and (8,4). Walls are given as two grid points two apart, for example
 * (3,2)-(3,4), which runs along row boundary 3 across columns 2 and 3.
 */
package Engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Interface.Coordinate;
import Interface.PlayerMove;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class BoardModelTest {

    private static Coordinate c(int row, int col) {
        return new Coordinate(row, col);
    }

    private static PlayerMove wall(int r1, int c1, int r2, int c2) {
        return new PlayerMove(1, false, c(r1, c1), c(r2, c2));
    }

    private static BoardModel twoPlayerBoard() {
        Map<Integer, Coordinate> positions = new HashMap<>();
        positions.put(1, c(0, 4));
        positions.put(2, c(8, 4));
        return new BoardModel(positions);
    }

    @Test
    void neighborsFollowBordersAndWalls() {
        BoardModel board = twoPlayerBoard();
        assertEquals(Set.of(c(0, 1), c(1, 0)), board.getNeighbors(c(0, 0)));
        assertEquals(Set.of(c(0, 3), c(0, 5), c(1, 4)), board.getNeighbors(c(0, 4)));
        assertEquals(Set.of(c(3, 4), c(5, 4), c(4, 3), c(4, 5)), board.getNeighbors(c(4, 4)));

        // This wall separates row 2 from row 3 at columns 2 and 3, so (2,2) loses (3,2) and (3,3)
        // loses (2,3).
        board.addWall(wall(3, 2, 3, 4));
        assertEquals(Set.of(c(1, 2), c(2, 1), c(2, 3)), board.getNeighbors(c(2, 2)));
        assertFalse(board.getNeighbors(c(3, 3)).contains(c(2, 3)));
    }

    @Test
    void shortestPathGoesAroundWallsOrIsEmpty() {
        BoardModel board = twoPlayerBoard();
        board.addWall(wall(3, 2, 3, 4));
        // The direct step is blocked, so the path goes around the wall's end: (2,2), (2,1), (3,1),
        // (3,2), four cells with both ends included.
        List<Coordinate> path = board.getShortestPath(c(2, 2), c(3, 2));
        assertEquals(4, path.size());
        assertEquals(c(2, 2), path.get(0));
        assertEquals(c(3, 2), path.get(3));
        for (int i = 0; i < 3; i++) {
            assertTrue(board.getNeighbors(path.get(i)).contains(path.get(i + 1)));
        }

        // The two walls meet at grid point (1,1) and box in cell (0,0), so no path reaches it and
        // the expected result is an empty list.
        board.addWall(wall(0, 1, 2, 1));
        board.addWall(wall(1, 0, 1, 2));
        assertEquals(List.of(), board.getShortestPath(c(8, 8), c(0, 0)));
    }

    @Test
    void isValidWallRejectsEachBadWallAndLeavesTheBoard() {
        BoardModel board = twoPlayerBoard();
        // In turn: a column past grid point 9, the board's top and bottom borders, a diagonal, a
        // length of three, and reversed end points.
        assertFalse(board.isValidWall(wall(3, 8, 3, 10)));
        assertFalse(board.isValidWall(wall(0, 2, 0, 4)));
        assertFalse(board.isValidWall(wall(9, 2, 9, 4)));
        assertFalse(board.isValidWall(wall(2, 2, 4, 4)));
        assertFalse(board.isValidWall(wall(3, 2, 3, 5)));
        assertFalse(board.isValidWall(wall(3, 4, 3, 2)));

        assertTrue(board.isValidWall(wall(3, 2, 3, 4)));
        // Validation alone must not place the wall: (3,3) still has all four neighbors.
        assertEquals(4, board.getNeighbors(c(3, 3)).size());
        board.addWall(wall(3, 2, 3, 4));
        // These three cross the placed wall at its midpoint or overlap one of its halves.
        assertFalse(board.isValidWall(wall(2, 3, 4, 3)));
        assertFalse(board.isValidWall(wall(3, 3, 3, 5)));
        assertFalse(board.isValidWall(wall(3, 1, 3, 3)));

        // Row boundary 8 is now closed from column 0 to 7, leaving one gap above (8,8).
        board.addWall(wall(8, 0, 8, 2));
        board.addWall(wall(8, 2, 8, 4));
        board.addWall(wall(8, 4, 8, 6));
        board.addWall(wall(8, 6, 8, 8));
        // This would close that gap and shut the pawn on (8,4) inside row 8, so it is rejected,
        // and the next line checks that it was not placed.
        assertFalse(board.isValidWall(wall(7, 8, 9, 8)));
        assertTrue(board.getNeighbors(c(8, 8)).contains(c(8, 7)));
        // This one sits one row higher and leaves the step from (8,8) up to (7,8) open.
        assertTrue(board.isValidWall(wall(6, 8, 8, 8)));
    }
}
