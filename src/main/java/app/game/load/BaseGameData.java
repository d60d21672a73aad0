/*
 * Common base for game list entries: a display name, plus a sort index and tag that subclasses set
 * directly.
 */
package app.game.load;

public abstract class BaseGameData {
    private String name;
    protected int sortIndex;
    protected Object tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
