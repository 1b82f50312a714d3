package Interface;

import java.util.Objects;

/**
 * A cell of the 9x9 board, or a grid point between cells when it marks the end of a wall.
 */
public class Coordinate {
    /**
     * There is no range check. Wall ends are grid points and may reach 9, one past the last cell.
     */
    private final int row;
    private final int col;

    /**
     * Coordinate constructor
     *
     * @param row the row
     * @param col the column
     */
    public Coordinate(int row, int col) {
        this.row = row;
        this.col = col;
    }

    /**
     * @return the row
     */
    public int getRow() {
        return row;
    }

    /**
     * @return the column
     */
    public int getCol() {
        return col;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof Coordinate)) {
            return false;
        }
        Coordinate other = (Coordinate) o;
        return row == other.row && col == other.col;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, so equal coordinates match as HashMap keys and in sets of
        // neighbors.
        return Objects.hash(row, col);
    }

    @Override
    public String toString() {
        // Tester messages and the tests match this exact form, for example "(0, 4)".
        return "(" + row + ", " + col + ")";
    }
}
