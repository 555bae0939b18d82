/*
 * Moves through chunks one at a time; each time getter answers for the chunk that next() last
 * reached.
 */
package app.io;

/**
 * Walks a list of media chunks (ExoPlayer's MediaChunkIterator shape): next() moves to the next
 * chunk and says whether there is one; the times are those of the current chunk.
 */
public interface ChunkCursor {
    boolean next();

    long chunkStartTime();

    long chunkEndTime();
}
