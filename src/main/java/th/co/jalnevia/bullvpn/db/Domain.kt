/*
 * Room entity for alternate domains, with name kept unique. The companion's seedData parses a
 * bundled JSON asset into the array that AppDatabase inserts when the database is first created.
 */
package th.co.jalnevia.bullvpn.db

import android.content.Context
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.GsonBuilder

/**
 * Alternate domain
 */
@Entity(indices = [Index(value = ["name"], unique = true)])
class Domain {

    companion object {
        const val NONE = "none"
        /**
         * Gson fills fields by JSON key (id, name, url, enable) through the no-argument
         * constructor. An entry without enable therefore keeps 1, and an entry without id keeps 0.
         * Any read or parse error yields an empty array.
         */
        fun seedData(context: Context) : Array<Domain>{
            val gson = GsonBuilder().create()
            return try {
                context.assets
                    .open("alternate-domain.json").bufferedReader().use {  gson.fromJson(it.readText(), Array<Domain>::class.java) as Array<Domain> }
            } catch (e: Exception) {
                arrayOf()
            }
        }
    }

    /**
     * An id of 0 tells Room to assign a new row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0

    @JvmField
    var name: String? = null
    @JvmField
    var url: String? = null
    var enable: Int = 1
}
