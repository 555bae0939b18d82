/*
 * Holds one shared counter that is read without creating any instance.
 */
package app.tasks;

/** The album list's running layout tasks (read by AnimationSpecLambda's blocks as they run). */
public final class TaskListFragment {
    public static volatile int vTasks;
}
