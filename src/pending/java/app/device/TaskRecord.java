package app.device;

import m4.TaskPayload;

/**
 * Immutable pairing of a task id with its payload.
 */
public final class TaskRecord
{
    public final String id;

    public final TaskPayload payload;

    public TaskRecord(String aId, TaskPayload taskPayload)
    {
        id = aId;
        payload = taskPayload;
    }
}
