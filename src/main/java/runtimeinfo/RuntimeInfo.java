package runtimeinfo;

/**
 * A game runtime the hall knows of, with the component that shows it.
 */
public interface RuntimeInfo {

    Object getComponent();
}
