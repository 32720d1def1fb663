/*
 * Gives the UI LiveData queries from the Room database for a country's servers and for a country
 * by its abbreviation. Each call runs a new DAO query and stores its LiveData in a field,
 * replacing the previous one.
 */
package th.co.jalnevia.bullvpn.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import th.co.jalnevia.bullvpn.db.AppDatabase
import th.co.jalnevia.bullvpn.db.Country
import th.co.jalnevia.bullvpn.db.Server

/**
 * A null application throws here before anything else is set up.
 */
class ServerViewModel(application: Application?) : AndroidViewModel(application!!) {
    private var servers: LiveData<List<Server>>? = null
    private var mCountry: LiveData<Country> = MutableLiveData()

    /**
     * This throws during construction if getDatabase returns null.
     */
    private val appDatabase: AppDatabase = AppDatabase.getDatabase(getApplication())!!

    fun getServers(abbr: String?): LiveData<List<Server>> {

        // A null abbreviation throws a NullPointerException here, before any query runs.
        servers = appDatabase.serverDao().getByCountry(abbr!!)

        return servers!!
    }

    fun getCountryByAbbr(abbr: String?): LiveData<Country> {
        mCountry = appDatabase.countryDao().getByAbbr(abbr!!)

        return mCountry
    }
}
