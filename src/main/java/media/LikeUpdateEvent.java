package media;

/**
 * Posted on the event bus when the like count of a video has changed, so the video lists redraw.
 */
public class LikeUpdateEvent {
}
