/*
 * Board state: tile numbers by row and column, plus the flag for the last move.
 */
package app.ads;

public class PuzzleGrid {
    public int[][] tiles;
    public boolean moved;

    public PuzzleGrid(int rows, int cols) {
        tiles = new int[rows][cols];
    }
}
