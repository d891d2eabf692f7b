// Stand-in for LitePal: each model class is a table of its own fields (Int and String) in SQLite.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private lateinit var db: SQLiteDatabase

    fun initialize(context: Context) {
        db = object : SQLiteOpenHelper(context, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
    }

    fun <T> findFirst(modelClass: Class<T>): T? =
        db.query(table(modelClass), null, null, null, null, null, "id", "1").use { cursor ->
            if (!cursor.moveToFirst()) return null
            modelClass.getDeclaredConstructor().newInstance().also { model ->
                fields(modelClass).forEach {
                    val column = cursor.getColumnIndex(it.name)
                    it.set(model, if (it.type == String::class.java) cursor.getString(column) else cursor.getInt(column))
                }
            }
        }

    fun deleteAll(modelClass: Class<*>): Int = db.delete(table(modelClass), null, null)

    internal fun save(model: Any): Boolean {
        val values = ContentValues()
        fields(model.javaClass).forEach {
            when (val value = it.get(model)) {
                is String -> values.put(it.name, value)
                is Int -> values.put(it.name, value)
                else -> values.putNull(it.name)
            }
        }
        // The new row id is dropped here, whereas the library writes it back into the model after
        // a save.
        return db.insert(table(model.javaClass), null, values) != -1L
    }

    private fun fields(modelClass: Class<*>): List<Field> =
        modelClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.onEach { it.isAccessible = true }

    /**
     * Tables come from each class's own fields on first use, with every non-String field as
     * INTEGER, unlike the library, which builds its tables from the mapping list in litepal.xml.
     */
    private fun table(modelClass: Class<*>): String {
        val columns = fields(modelClass).joinToString("") { ", " + it.name + if (it.type == String::class.java) " TEXT" else " INTEGER" }
        db.execSQL("CREATE TABLE IF NOT EXISTS ${modelClass.simpleName} (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        return modelClass.simpleName
    }
}

open class LitePalSupport {
    fun save(): Boolean = LitePal.save(this)
}
