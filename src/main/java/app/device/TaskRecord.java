/*
 * Holds an id with its WorkManager Data payload in final fields.
 */
package app.device;

import androidx.work.Data;

public final class TaskRecord
{
    public final String id;

    public final Data payload;

    public TaskRecord(String aId, Data taskPayload)
    {
        id = aId;
        payload = taskPayload;
    }
}
