/*
 * Keeps VPN connection settings and last-connection details in one private SharedPreferences file,
 * with a typed getter and setter for each key. Every getter opens the file through getPreferences
 * and returns a fixed default when the key is absent. Every setter takes a fresh editor and calls
 * commit(), so the write finishes before it returns and each setter is its own transaction.
 * Passing null to a String setter removes the key, so the matching getter then returns its
 * default. clear() resets most keys to fixed values rather than deleting the file.
 */
package th.co.jalnevia.bullvpn.models

import android.content.Context
import android.content.SharedPreferences
import th.co.jalnevia.bullvpn.utils.Logger

object ConnectPreferences {
    /**
     * Name of the preferences file; every key below is read and written only in it, opened with
     * MODE_PRIVATE.
     */
    private const val CONNECT_PREFERENCES = "connect.preferences"

    /**
     * These key strings are what is saved on the device; renaming one leaves values saved under
     * the old text unread.
     */
    private const val LAST_UPDATED_DOMAIN = "last_updated_domain"
    private const val LAST_UPDATED = "last_updated"
    private const val PREMIUM_ENABLE = "premium_enable"
    private const val LAST_VERSION = "last_version"

    private const val PREFER_PROTO = "prefer_proto"
    private const val PREFER_PORT = "prefer_port"
    private const val LAST_CONNECT_IP = "last_connect_ip"
    private const val LAST_CONNECT_COUNTRY = "last_connect_country"
    private const val LAST_CONNECT_PROTO = "last_connect_proto"
    private const val LAST_CONNECT_PORT = "last_connect_port"
    private const val LAST_CONNECT_STATUS = "last_connect_status"
    private const val AUTO_SELECT = "auto_select"
    private const val SELECTED_CONNECT_IP = "selected_connect_ip"
    /**
     * Saved under the text selected_connect_port, so getSelectedCountry and setSelectedCountry use
     * that key; changing the text would lose countries already saved.
     */
    private const val SELECTED_CONNECT_COUNTRY = "selected_connect_port"
    private const val SMART_COUNTRY = "smart_country"
    private const val PREFER_PROXY = "prefer_proxy"
    private const val LAST_CONNECT_PROXY = "last_connect_proxy"
    private const val LAST_CONNECT_PROXY_PORT = "last_connect_proxy_port"
    private const val DISABLED_IP_V6 = "prefer_disabled_ip_v6"
    private const val LAST_CONNECT_DISABLED_IP_V6 = "last_connect_disabled_ip_v6"
    private const val CLIENT_IP = "client_ip"
    private const val LAST_UPDATE_SETTING = "last_update_setting"
    private const val CHINA_MODE = "china_mode"

  /**
   * Android returns the same SharedPreferences instance for a given name within the process, so
   * repeated calls here share one in-memory copy.
   */
  private fun getPreferences(context: Context): SharedPreferences {
    return context.getSharedPreferences(CONNECT_PREFERENCES, Context.MODE_PRIVATE)
  }

  /**
   * A new editor on each call; its changes apply only when the caller commits, so each setter
   * below is a separate write.
   */
  private fun getPreferencesEditor(context: Context): SharedPreferences.Editor {
    return getPreferences(context).edit()
  }

  fun getLastUpdated(context: Context): String? {
    return getPreferences(context).getString(LAST_UPDATED, null)
  }

  fun setLastUpdated(context: Context, lastUpdated: String?) {
    getPreferencesEditor(context).putString(LAST_UPDATED, lastUpdated).commit()
  }

  fun setProto(context: Context, proto: String?) {
      getPreferencesEditor(context).putString(PREFER_PROTO, proto).commit()
  }

  fun getProto(context: Context): String? {
      return getPreferences(context).getString(PREFER_PROTO, null)
  }

  /**
   * Returns the raw stored text, or null when no port is saved, unlike getPort, which turns both
   * cases into 0.
   */
  fun getPortString(context: Context): String? {
      return getPreferences(context).getString(PREFER_PORT, null)
  }

  fun setPort(context: Context, port: String?) {
      getPreferencesEditor(context).putString(PREFER_PORT, port).commit()
  }

  /**
   * Reads the port that setPort saved as text and parses it: "1194" gives 1194. A missing key
   * falls back to "0" and gives 0. Text that is not a whole number, such as "" or "auto", throws
   * NumberFormatException and also gives 0. So 0 stands for unset or unparsable.
   */
  fun getPort(context: Context): Int {
      try {
          val port = getPreferences(context).getString(PREFER_PORT, "0")!!
          return Integer.parseInt(port)
      }catch (e: NumberFormatException){
        return 0
      }
  }

  fun isPremiumEnable(context: Context): Boolean {
      return getPreferences(context).getBoolean(PREMIUM_ENABLE, false)
  }

  fun setPremiumEnable(context: Context, isEnable: Boolean) {
      getPreferencesEditor(context).putBoolean(PREMIUM_ENABLE, isEnable).commit()
  }

  fun setLastConnectIP(context: Context, ip: String?) {
      getPreferencesEditor(context).putString(LAST_CONNECT_IP, ip).commit()
  }

  fun getLastConnectIP(context: Context): String? {
      return getPreferences(context).getString(LAST_CONNECT_IP, null)
  }

  fun setLastConnectCountry(context: Context, country: String?) {
      getPreferencesEditor(context).putString(LAST_CONNECT_COUNTRY, country).commit()
  }

  fun getLastConnectCountry(context: Context): String? {
      return getPreferences(context).getString(LAST_CONNECT_COUNTRY, null)
  }

  fun setLastConnectProto(context: Context, proto: String?) {
      getPreferencesEditor(context).putString(LAST_CONNECT_PROTO, proto).commit()
  }

  /**
   * Stored as an Int, unlike the preferred port, which setPort keeps as text; getLastConnectPort
   * returns 0 when it is unset.
   */
  fun setLastConnectPort(context: Context, port: Int) {
      getPreferencesEditor(context).putInt(LAST_CONNECT_PORT, port).commit()
  }

  fun getLastConnectProto(context: Context): String? {
      return getPreferences(context).getString(LAST_CONNECT_PROTO, null)
  }

  fun getLastConnectPort(context: Context): Int {
      return getPreferences(context).getInt(LAST_CONNECT_PORT, 0)
  }

  fun setLastConnectStatus(context: Context, status: Boolean) {
      getPreferencesEditor(context).putBoolean(LAST_CONNECT_STATUS, status).commit()
  }

  fun getLastConnectStatus(context: Context): Boolean {
      return getPreferences(context).getBoolean(LAST_CONNECT_STATUS, false)
  }

  /**
   * Defaults to true when never written, but clear() writes false, so after clear() auto-select
   * reads as off.
   */
  fun isAutoSelect(context: Context): Boolean {
      return getPreferences(context).getBoolean(AUTO_SELECT, true)
  }

  fun setAutoSelect(context: Context, isAuto: Boolean) {
      getPreferencesEditor(context).putBoolean(AUTO_SELECT, isAuto).commit()
  }

  fun getSmartCountry(context: Context): String? {
      return getPreferences(context).getString(SMART_COUNTRY, null)
  }

  fun setSmartCountry(context: Context, countryAbbr: String?) {
      getPreferencesEditor(context).putString(SMART_COUNTRY, countryAbbr).commit()
  }

  fun setSelectedIP(context: Context, ip: String?) {
      getPreferencesEditor(context).putString(SELECTED_CONNECT_IP, ip).commit()
  }

  fun getSelectedIP(context: Context): String? {
      return getPreferences(context).getString(SELECTED_CONNECT_IP, null)
  }

  fun setSelectedCountry(context: Context, country: String?) {
      getPreferencesEditor(context).putString(SELECTED_CONNECT_COUNTRY, country).commit()
  }

  fun getSelectedCountry(context: Context): String? {
      return getPreferences(context).getString(SELECTED_CONNECT_COUNTRY, null)
  }

  fun setLastUpdatedDomain(context: Context, lastUpdated: String?) {
      getPreferencesEditor(context).putString(LAST_UPDATED_DOMAIN, lastUpdated).commit()
  }

  fun getLastVersion(context: Context): Int {
      return getPreferences(context).getInt(LAST_VERSION, 0)
  }

  fun setLastVersion(context: Context, lastVersion: Int) {
      getPreferencesEditor(context).putInt(LAST_VERSION, lastVersion).commit()
  }

  /**
   * Logs the value on each write, and getProxy logs on each read, under the tag ConnectPreference.
   */
  fun setProxy(context: Context, proxy: String?) {
      Logger.d("ConnectPreference", "setProxy $proxy")
      getPreferencesEditor(context).putString(PREFER_PROXY, proxy).commit()
  }

  fun getProxy(context: Context): String? {
      val proxy = getPreferences(context).getString(PREFER_PROXY, null)
      Logger.d("ConnectPreference", "proxy $proxy")
      return proxy
  }

  fun setLastConnectProxy(context: Context, proxyName: String?) {
      getPreferencesEditor(context).putString(LAST_CONNECT_PROXY, proxyName).commit()
  }

  fun getLastConnectProxy(context: Context): String? {
      return getPreferences(context).getString(LAST_CONNECT_PROXY, null)
  }

  fun setLastConnectProxyPort(context: Context, proxyPort: Int) {
      getPreferencesEditor(context).putInt(LAST_CONNECT_PROXY_PORT, proxyPort).commit()
  }

  /**
   * The expression body returns commit()'s Boolean, true when the write reached storage;
   * setLastConnectDisabledIPV6 does the same, while the block-bodied setters discard it.
   */
  fun setIsDisabledIPV6(context: Context, isDisabled: Boolean) = getPreferencesEditor(context).putBoolean(DISABLED_IP_V6, isDisabled).commit()

  /**
   * Defaults to true, so IPv6 counts as disabled until set otherwise; clear() also writes true.
   */
  fun isDisabledIPV6(context: Context): Boolean = getPreferences(context).getBoolean(DISABLED_IP_V6, true)

  fun setLastConnectDisabledIPV6(context: Context, isDisabled: Boolean) = getPreferencesEditor(context).putBoolean(LAST_CONNECT_DISABLED_IP_V6, isDisabled).commit()

  /**
   * Defaults to false, unlike isDisabledIPV6, and clear() leaves this key as it was.
   */
  fun isLastConnectDisabledIPV6(context: Context): Boolean = getPreferences(context).getBoolean(LAST_CONNECT_DISABLED_IP_V6, false)

  fun getClientIP(context: Context): String? = getPreferences(context).getString(CLIENT_IP, null)

  fun setClientIP(context: Context, clientIp: String?) {
    getPreferencesEditor(context).putString(CLIENT_IP, clientIp).commit()
  }

  fun getSettingLastUpdated(context: Context): String? = getPreferences(context).getString(LAST_UPDATE_SETTING, null)

  fun setSettingLastUpdated(context: Context, lastUpdated: String?) {
    getPreferencesEditor(context).putString(LAST_UPDATE_SETTING, lastUpdated).commit()
  }

  fun isChinaMode(context: Context): Boolean = getPreferences(context).getBoolean(CHINA_MODE, false)

  fun setChinaMode(context: Context, isEnable: Boolean) {
    getPreferencesEditor(context).putBoolean(CHINA_MODE, isEnable).commit()
  }

  /**
   * Writes a fixed value to nineteen keys, each through its own setter and commit, so this makes
   * nineteen separate writes. Null strings remove their keys, but the proxy becomes "none",
   * auto-select becomes false and IPv6-disabled becomes true. LAST_VERSION, LAST_UPDATED_DOMAIN,
   * LAST_CONNECT_DISABLED_IP_V6 and CLIENT_IP are left untouched.
   */
  fun clear(context: Context) {
      setLastUpdated(context, null)
      setPremiumEnable(context, false)
      setProto(context, null)
      setPort(context, null)
      setLastConnectIP(context, null)
      setLastConnectProto(context, null)
      setLastConnectPort(context, 0)
      setLastConnectStatus(context, false)
      setLastConnectCountry(context, null)
      setSelectedIP(context, null)
      setSelectedCountry(context, null)
      setAutoSelect(context, false)
      setSmartCountry(context, null)
      // Written as the text "none" rather than null, so getProxy returns "none" after clear().
      setProxy(context,"none")
      setLastConnectProxy(context, null)
      setLastConnectProxyPort(context, 0)
      setIsDisabledIPV6(context, true)
      setSettingLastUpdated(context, null)
      setChinaMode(context, false)
  }

}
