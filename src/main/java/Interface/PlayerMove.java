package Interface;

/**
 * One move of one player: a pawn move from cell start to cell end, or a wall from grid point
 * start to grid point end.
 */
public class PlayerMove {
    /**
     * All fields are final, so a move never changes after it is built.
     */
    private final int playerId;
    private final boolean move;
    private final Coordinate start;
    private final Coordinate end;

    /**
     * PlayerMove constructor
     *
     * @param playerId the player who makes the move
     * @param isMove   true for a pawn move, false for a wall
     * @param start    the cell the pawn leaves, or the wall's first grid point
     * @param end      the cell the pawn reaches, or the wall's last grid point
     */
    public PlayerMove(int playerId, boolean isMove, Coordinate start, Coordinate end) {
        // Nothing is checked here. For a wall the order matters: BoardModelTest accepts (3,2) to
        // (3,4) but rejects (3,4) to (3,2).
        this.playerId = playerId;
        this.move = isMove;
        this.start = start;
        this.end = end;
    }

    /**
     * @return the player who makes the move
     */
    public int getPlayerId() {
        return playerId;
    }

    /**
     * @return true for a pawn move, false for a wall
     */
    public boolean isMove() {
        return move;
    }

    /**
     * @return the start cell or grid point
     */
    public Coordinate getStart() {
        return start;
    }

    /**
     * @return the end cell or grid point
     */
    public Coordinate getEnd() {
        return end;
    }

    /**
     * @return the row of the start
     */
    public int getStartRow() {
        return start.getRow();
    }

    /**
     * @return the column of the start
     */
    public int getStartCol() {
        return start.getCol();
    }

    /**
     * @return the row of the end
     */
    public int getEndRow() {
        return end.getRow();
    }

    /**
     * @return the column of the end
     */
    public int getEndCol() {
        return end.getCol();
    }
}
