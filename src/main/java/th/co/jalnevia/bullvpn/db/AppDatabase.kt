/*
 * Defines the Room database over ten entity tables at schema version 6 and hands out one shared
 * instance through getDatabase, from which callers obtain the per-table DAOs. The companion object
 * holds that instance together with the migration objects. When the database is built, Room runs
 * the chained migrations one step at a time from whatever version is on disk up to 6. If no chain
 * covers the on-disk version, the destructive fallback drops and recreates the schema. On first
 * creation a background task seeds the Domain table from a bundled asset, reaching the database
 * through the stored INSTANCE.
 */
package th.co.jalnevia.bullvpn.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.concurrent.Executors
import th.co.jalnevia.bullvpn.utils.Logger

/**
 * The version here must equal the end version of the last migration below: raising it without
 * adding a matching Migration lets the destructive fallback wipe user data. With exportSchema
 * false, no schema JSON is written.
 */
@Database(
    entities = [Country::class, Domain::class, Favourites::class, MapCountry::class, MapRecommend::class,
        PrivateServer::class, Region::class, Server::class, ServerPort::class, Proxy::class],
    version = 6,
    exportSchema = false
)
/**
 * Room generates the concrete subclass at build time, and that subclass implements every abstract
 * DAO getter below.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter returns the Room-generated DAO for one table; callers use them on the instance
     * returned by getDatabase.
     */
    abstract fun countryDao(): CountryDao
    abstract fun domainDao(): DomainDao
    abstract fun favouritesDao(): FavouritesDao
    abstract fun mapCountryDao(): MapCountryDao
    abstract fun mapRecommendDao(): MapRecommendDao
    abstract fun privateServerDao(): PrivateServerDao
    abstract fun regionDao(): RegionDao
    abstract fun serverPortDao(): ServerPortDao
    abstract fun serverDao(): ServerDao
    abstract fun proxyDao(): ProxyDao
    companion object {
        /**
         * Volatile lets a reference written inside the lock become visible to threads that take
         * the unlocked first check in getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        /**
         * File name of the SQLite database in app storage; changing it opens a separate, empty
         * database.
         */
        private const val DB_NAME = "bullvpn"
        private var tag = "AppDatabase"

        /**
         * Support old database version
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            // Adds regionId to Country with DEFAULT 0 so existing rows satisfy NOT NULL, then
            // creates the six tables that exist from version 2 onward. Their index names follow
            // Room's index_Table_columns pattern so that schema validation matches the entities'
            // @Index declarations.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The statements run only on an open, writable connection.
                if (database.isOpen && database.isReadOnly===false) {
                    database.execSQL("ALTER TABLE `Country` ADD regionId INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Domain` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `abbr` TEXT, `ip` TEXT, `name` TEXT)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `MapCountry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT, `group` TEXT, `is_enable` INTEGER NOT NULL)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `MapRecommend` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group` TEXT, `country` TEXT, `sort` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `PrivateServer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `ip` TEXT, `country` TEXT, `start` INTEGER, `end` INTEGER, `is_openvpn` INTEGER NOT NULL, `openvpn_port` TEXT, `is_http_proxy` INTEGER NOT NULL, `http_proxy_port` TEXT, `is_enable` INTEGER NOT NULL)")
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Region` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `order` INTEGER NOT NULL, `is_enable` INTEGER NOT NULL)")
                    // These indexes have no IF NOT EXISTS, so each statement throws if the index
                    // already exists.
                    database.execSQL("CREATE UNIQUE INDEX index_Domain_name ON Domain(name)")
                    database.execSQL("CREATE UNIQUE INDEX index_Region_name ON Region(name)")
                    database.execSQL("CREATE UNIQUE INDEX index_Favourites_abbr_ip ON Favourites(abbr, ip)")
                    database.execSQL("CREATE UNIQUE INDEX index_PrivateServer_ip ON PrivateServer(ip)")
                    // group is backquoted because GROUP is an SQL keyword.
                    database.execSQL("CREATE UNIQUE INDEX index_MapRecommend_group_country ON MapRecommend(`group`, country)")
                    database.execSQL("CREATE UNIQUE INDEX index_MapCountry_country ON MapCountry(country)")

                }
            }
        }
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (database.isOpen && database.isReadOnly===false) {
                    // DEFAULT 1 marks every domain stored before version 3 as enabled, matching
                    // the initializer of Domain.enable.
                    database.execSQL("ALTER TABLE `Domain` ADD `enable` INTEGER NOT NULL DEFAULT 1")
                }
            }
        }

        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (database.isOpen && database.isReadOnly===false) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Proxy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `ip` TEXT, `proxy_port` INTEGER NOT NULL, `user` TEXT, `pass` TEXT, `is_enable` INTEGER NOT NULL)")
                    database.execSQL("CREATE UNIQUE INDEX index_Proxy_ip ON Proxy(ip) ")
                }
            }
        }

        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (database.isOpen && database.isReadOnly===false) {
                    // Moves uniqueness on Proxy from ip to name. IF EXISTS lets the drop succeed
                    // even when the index is absent. From version 5 on, two proxies may share an
                    // ip but not a name.
                    database.execSQL("DROP INDEX IF EXISTS index_Proxy_ip")
                    database.execSQL("CREATE UNIQUE INDEX index_Proxy_name ON Proxy(name) ")
                }
            }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                if (database.isOpen && database.isReadOnly===false) {
                    // SQLite cannot change column constraints in place, so Domain is rebuilt with
                    // name and url nullable, matching the nullable fields in Domain. INSERT …
                    // SELECT * copies columns by position, so the old table's order must be id,
                    // name, url, enable.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Domain_tmp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `url` TEXT, `enable` INTEGER NOT NULL DEFAULT 1)")
                    database.execSQL("INSERT INTO Domain_tmp SELECT * FROM Domain")
                    database.execSQL("DROP TABLE Domain")
                    database.execSQL("ALTER TABLE Domain_tmp RENAME TO Domain")
                    // Dropping the old table removed its index, so the unique name index is
                    // recreated on the renamed table.
                    database.execSQL("CREATE UNIQUE INDEX index_Domain_name ON Domain(name)")
                }
            }
        }


        /**
         * Uses double-checked locking. The outer check skips the lock once the instance is built.
         * The inner check stops two threads that both saw null from building two instances.
         */
        fun getDatabase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class) {
                    if (INSTANCE == null) {
                        INSTANCE = buildDB(context)
                    }
                }
            }
            return INSTANCE
        }

        /**
         * Passing applicationContext keeps the database from holding an Activity or other
         * short-lived context.
         */
        private fun buildDB(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, DB_NAME
            )
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
                .addCallback(object : Callback() {
                    // Room calls onCreate only when it creates the database file's schema for the
                    // first time, not on ordinary opens or on migrations.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        //seed domains from assets
                        val service = Executors.newSingleThreadExecutor()
                        // The seed runs on its own executor thread because Room rejects queries on
                        // the main thread. If INSTANCE is still null when the task runs, the safe
                        // calls skip the insert and Domain stays empty.
                        service.execute {
                            // seedData returns an empty array when the asset is missing or cannot
                            // be parsed, so nothing is inserted.
                            val data = Domain.seedData(context)
                            if (data.isNotEmpty()) {
                                Logger.d(tag, "seed data size ${data.size}")
                                // Inserts the whole array in one transaction; a duplicate name in
                                // the asset violates the unique index and rolls back the batch.
                                INSTANCE?.domainDao()?.insertMultiple(data)
                            }
                        }
                    }
                })
                .fallbackToDestructiveMigration()
                .build()
        }
    }

}
