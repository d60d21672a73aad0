/*
 * Holds two strings, first and second, exposed only through getters.
 */
package app.notify;

public class StringPair {

    public StringPair(){}
    private String first ;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
