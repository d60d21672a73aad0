/*
 * Immutable holder for one int index, fixed at construction.
 */
package game.video;

public class IndexHolder {
    private final int index;
    
    public IndexHolder(int index) {
        this.index = index;
    }
    
    public int getIndex() {
        return index;
    }
}
