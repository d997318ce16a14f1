// Stand-in for a database opener over Android's SQLiteOpenHelper.
package sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseOpener(val helper: SqlHelper) {
    var database: SQLiteDatabase? = null
    var openCount = 0
    val openThreads: MutableSet<Thread> = LinkedHashSet()
}

class SqlHelper(context: Context, name: String?) : SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
