package channel;

/** Holds the Nearby Drop channel's repository, which the screen sends through and closes. */
public final class ChannelHolder {
    public Object repository;
}
