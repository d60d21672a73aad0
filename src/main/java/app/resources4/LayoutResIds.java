/*
 * Named int constants that other code refers to instead of the raw values.
 */
package app.resources4;

public final class LayoutResIds {
    public final static int layoutFirst = 2131232578;
    public final static int layoutSecond = 2131232579;
    public final static int layoutThird = 2131232580;
}
