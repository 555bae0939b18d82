package app.task

/** A running thumbnail load or decode that an asset cell keeps while it shows the asset. */
interface ProgressListener
