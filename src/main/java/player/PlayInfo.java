package player;

/**
 * What a video cache task hands to the player manager about the video it prepares.
 */
public interface PlayInfo {
}
