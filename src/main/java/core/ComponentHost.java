/*
 * Callback through which a host receives its component context.
 */
package core;

public interface ComponentHost {
    void attach(ComponentContext context);
}
