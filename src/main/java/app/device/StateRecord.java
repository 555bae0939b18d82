/*
 * Mutable pair of an id and a WorkManager state with value equality over both; there is no
 * constructor, so both start null.
 */
package app.device;

import androidx.work.WorkInfo.State;

public final class StateRecord
{
    public String id;

    public State state;

    public final boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof StateRecord))
            return false;

        StateRecord stateRecord = (StateRecord) o;
        if (state != stateRecord.state)
            return false;

        // id must be set before equals reaches here, and both id and state before hashCode, or a
        // NullPointerException follows.
        return id.equals(stateRecord.id);
    }

    public final int hashCode()
    {
        return id.hashCode() * 31 + state.hashCode();
    }
}
