package app.cloud.drive

import app.ui3.TaskGroup

/** Runs a block download's part tasks in a task group of their own; returns once every part has finished. */
internal suspend fun runScoped(job: ChunkMergeJob) = job.run(TaskGroup())
