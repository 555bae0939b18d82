/*
 * Builds lookup tables that map each WorkManager enum constant's ordinal to a small case number,
 * so a switch can branch on table[constant.ordinal()] instead of the enum itself. Each assignment
 * sits in its own try block, so a constant missing from the enum at run time raises
 * NoSuchFieldError there, which is swallowed while the remaining entries are still filled. Any
 * ordinal that is not assigned keeps the array default of 0.
 */
package app.device;

import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkInfo.State;

public abstract class EnumMapping
{
    /**
     * Sized from values() so every ordinal of the enum has a slot, including constants that are
     * given no case number.
     */
    public static final int[] $SwitchMap$m4$OutOfQuotaPolicy = new int[OutOfQuotaPolicy.values().length];
    public static final int[] $SwitchMap$m4$NetworkType;
    public static final int[] $SwitchMap$m4$BackoffPolicy;
    public static final int[] $SwitchMap$m4$TaskState;

    static
    {
        // An empty catch keeps class initialization going; if it failed instead, the whole class
        // would be unusable.
        try
        {
            $SwitchMap$m4$OutOfQuotaPolicy[OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$OutOfQuotaPolicy[OutOfQuotaPolicy.DROP_WORK_REQUEST.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        // NetworkType cases run from 1 to 5 in the order NOT_REQUIRED, CONNECTED, UNMETERED,
        // NOT_ROAMING, METERED.
        $SwitchMap$m4$NetworkType = new int[NetworkType.values().length];
        try
        {
            $SwitchMap$m4$NetworkType[NetworkType.NOT_REQUIRED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$NetworkType[NetworkType.CONNECTED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$NetworkType[NetworkType.UNMETERED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$NetworkType[NetworkType.NOT_ROAMING.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$NetworkType[NetworkType.METERED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        // EXPONENTIAL maps to 1 and LINEAR to 2.
        $SwitchMap$m4$BackoffPolicy = new int[BackoffPolicy.values().length];
        try
        {
            $SwitchMap$m4$BackoffPolicy[BackoffPolicy.EXPONENTIAL.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$BackoffPolicy[BackoffPolicy.LINEAR.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        // State cases are numbered 1 to 6 in the order ENQUEUED, RUNNING, SUCCEEDED, FAILED,
        // BLOCKED, CANCELLED.
        $SwitchMap$m4$TaskState = new int[State.values().length];
        try
        {
            $SwitchMap$m4$TaskState[State.ENQUEUED.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$TaskState[State.RUNNING.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$TaskState[State.SUCCEEDED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$TaskState[State.FAILED.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$TaskState[State.BLOCKED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$m4$TaskState[State.CANCELLED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
