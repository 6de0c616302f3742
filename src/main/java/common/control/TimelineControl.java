package common.control;

/**
 * Holder of the timeline callback type some screens declare.
 */
public class TimelineControl {

    /** Marks a screen that follows a timeline trim; it has no callbacks of its own. */
    public interface TimelineTrimListener {
    }
}
