/*
 * A game page made of a version string and a list of GamePageElement objects. toString prints the
 * version in quotes, followed by each element's own string form.
 */
package app.data;

import java.util.List;

public class GamePage {

    private String pageVersion;

    private List<GamePageElement> elements;

    public List<GamePageElement> getElements() {
        return this.elements;
    }

    public String getPageVersion() {
        return this.pageVersion;
    }

    public void setElements(List<GamePageElement> list) {
        this.elements = list;
    }

    public void setPageVersion(String pageVersion) {
        this.pageVersion = pageVersion;
    }

    public String toString() {
        return "GamePage{pageVersion='" + this.pageVersion + "', elements=" + this.elements + '}';
    }

}
