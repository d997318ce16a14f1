// Stand-in for a database access: an operation run on the opened database.
package storage

import android.database.sqlite.SQLiteDatabase
import sql.DatabaseOpener

class DatabaseAccess(val opener: DatabaseOpener, private val operation: (SQLiteDatabase) -> Any?) {
    fun execute(db: SQLiteDatabase): Any? = operation(db)
}
