package app.db;

import com.bumptech.glide.manager.q_2;

/**
 * Creates an access object for performing actions on a database.
 */
public interface OpenHelperFactory {

    /**
     * Creates a new {@link Database}.
     */
    Database create(q_2 context);
}
