/*
 * BaseDatabase subclass bound to request.db at schema version 1, passing "REQUEST" and the table
 * name "c" to the base class.
 */
package app.request;

import app.http.BaseDatabase;
import app.storage.DbOptions;

import android.content.Context;

public class RequestDatabase extends BaseDatabase {

    private static final String tableName = "c";

    public RequestDatabase(Context context, DbOptions dbOptions) {
        super(context, dbOptions, "request.db", 1, "REQUEST", tableName);
    }

}
