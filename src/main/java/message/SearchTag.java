/*
 * Pairs a label with a count, both fixed at construction; a token can be attached later through
 * setToken.
 */
package message;

public class SearchTag {
    private String label;
    private int count;
    private String token;

    public SearchTag(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
