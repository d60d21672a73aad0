/*
 * Read-only view of a stored event's id, sequence id, time and its create and upload counts.
 */
package eventdata

public interface EventRecord {
    public fun get_id(): Long

    public fun getSequenceId(): String

    public fun getEventTime(): Long

    public fun getCreateNum(): Long

    public fun getUploadNum(): Long
}
