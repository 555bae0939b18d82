// AdOverlayHandler's library internal, which the minifier merged into it: androidx.sqlite's
// FrameworkSQLiteOpenHelperFactory (create(Configuration) -> FrameworkSQLiteOpenHelper(context, name,
// callback, useNoBackupDirectory)). Nothing in the program creates an AdOverlayHandler as an open-helper
// factory (Room uses its own); moved here unchanged from AdOverlayHandler.java with the imports only it
// used; this file stays out of the build (see the README).
package corner.shape;

import android.content.Context;
import app.db.OpenHelperFactory;
import app.db.Database;
import sqlite.ContentLoader;
import tasks.AsyncTaskRunner;

/**
 * Acts as an open-helper factory whose only work is to build the database object from the fields
 * of the parameter passed to create.
 */
public class AdOverlayHandlerLibraryCases implements OpenHelperFactory {

  @Override
  public Database create(com.bumptech.glide.manager.q_2 params) {
    // Each call builds a new ContentLoader. params.b, c and d are cast to Context, String and
    // AsyncTaskRunner, so a field of another type fails here with ClassCastException.
    return new ContentLoader((Context) params.b, (String) params.c, (AsyncTaskRunner) params.d, params.a);
  }
}
