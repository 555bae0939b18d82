package sync;

/** The handle a cloud folder sync hands down to each folder load (SyncItemsLambda, ItemLoadCoroutine); nothing calls it through this type. */
public interface SyncListener {
}
