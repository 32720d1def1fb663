/*
 * Keeps the signed-in user's account state, API endpoint overrides, device identity and a few
 * one-time flags in one private SharedPreferences file. Every public function takes a Context,
 * opens that file through getPreferences, and reads or writes a single key. Each setter commits
 * straight away through its own new editor. The object holds no fields, so all shared state lives
 * in the file and any caller in the process sees it. clear resets the account-related keys on
 * sign-out and leaves endpoint and device settings in place.
 */
package th.co.jalnevia.bullvpn

import android.content.Context
import android.content.SharedPreferences

object UserPreferences {
    /**
     * Name of the backing XML file. Renaming it, spelling included, would make existing installs
     * open an empty file and lose everything saved under this name.
     */
    private const val USER_PREFERENCES: String = "user.perferences"

    /**
     * The key strings below are what is persisted on disk. Changing any value silently drops the
     * stored entry for that setting, while the constant names can change freely.
     */
    private const val KEY_USERNAME: String = "key_username"
    private const val KEY_PASSWORD: String = "key_password"
    private const val KEY_IS_EXPIRED: String = "key_is_expired"
    private const val KEY_IS_TRIAL = "key_is_trial"
    private const val KEY_IS_PAY: String = "key_is_pay"
    private const val KEY_EXPIRED_DATE: String = "key_expired_date"
    private const val KEY_MEMBER_ID: String = "key_member_id"
    /**
     * Remaining time is kept as three separate ints, each 0 when unset, so callers must read all
     * three to rebuild the total, e.g. 2, 5 and 30 for 2 days 5 hours 30 minutes.
     */
    private const val KEY_REMAIN_DAYS: String = "key_remain_days"
    private const val KEY_REMAIN_HOURS: String = "key_remain_hours"
    private const val KEY_REMAIN_MINUTES: String = "key_remain_minutes"
    private const val KEY_EMAIL: String = "key_email"
    private const val KEY_CONNECTION: String = "key_connection"
    private const val KEY_IS_CONFIRM: String = "key_is_confirm"
    private const val KEY_ACTIVE: String = "key_active"
    private const val CUSTOM_API_DOMAIN: String = "custom_api_domain"
    private const val LAST_UPDATED: String = "last_updated"
    private const val CUSTOM_API_TYPE: String = "custom_api_type"
    private const val CUSTOM_API_NAME: String = "custom_api_name"
    private const val USER_COUNTRY: String = "user_country"
    private const val IDENTIFY: String = "identify"
    private const val UUID: String = "uuid"
    private const val REGISTER_DEVICE: String = "register_device"
    private const val USER_TIMESTAMP: String = "user_timestamp"
    private const val USER_COUNTRY_UPDATE: String = "user_country_update"
    private const val IS_USER_REVIEW: String = "is_user_review"
    private const val IS_FIRST_CONNECT: String = "is_first_connect"
    private const val IS_START_RATING: String = "is_start_rating"
    private const val KEY_LAST_USERNAME = "key_last_username"

    private const val KEY_USER_TOKEN = "key_user_token"
    private const val KEY_FCM = "key_fcm"



    /**
     * Context.getSharedPreferences caches one instance per file name within the process, so
     * fetching it on every access does not reparse the file. MODE_PRIVATE limits access to this
     * app.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * A new editor is made per call, so each setter writes exactly one key, and updating several
     * keys means several separate commits.
     */
    private fun getPreferencesEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    /**
     * Null means never stored or cleared. clear passes null, and putString with a null value
     * removes the key, so the getter falls back to its null default.
     */
    fun getUsername(context: Context): String? {
        return getPreferences(context).getString(KEY_USERNAME, null)
    }

    fun getPassword(context: Context): String? {
        return getPreferences(context).getString(KEY_PASSWORD, null)
    }

    fun getExpiredDateString(context: Context): String? {
        return getPreferences(context).getString(KEY_EXPIRED_DATE, null)
    }

    /**
     * Boolean flags here default to false when absent, so a fresh install reads as not expired and
     * not paid.
     */
    fun isExpired(context: Context): Boolean {
        return getPreferences(context).getBoolean(KEY_IS_EXPIRED, false)
    }

    fun isPay(context: Context): Boolean {
        return getPreferences(context).getBoolean(KEY_IS_PAY, false)
    }

    fun setUsername(context: Context, username: String?) {
        // commit() writes to disk synchronously on the calling thread before returning, so every
        // setter blocks its caller. Its Boolean result is not passed back.
        getPreferencesEditor(context).putString(KEY_USERNAME, username).commit()
    }

    fun setPassword(context: Context, password: String?) {
        getPreferencesEditor(context).putString(KEY_PASSWORD, password).commit()
    }

    fun setExpiredDateString(context: Context, date: String?) {
        getPreferencesEditor(context).putString(KEY_EXPIRED_DATE, date).commit()
    }

    fun setIsExpired(context: Context, isExpired: Boolean) {
        getPreferencesEditor(context).putBoolean(KEY_IS_EXPIRED, isExpired).commit()
    }

    fun setIsTrial(context: Context, isTrial: Boolean) {
        getPreferencesEditor(context).putBoolean(KEY_IS_TRIAL, isTrial).commit()
    }

    fun setIsPay(context: Context, isPay: Boolean) {
        getPreferencesEditor(context).putBoolean(KEY_IS_PAY, isPay).commit()
    }

    fun setMemberId(context: Context, id: Int) {
        getPreferencesEditor(context).putInt(KEY_MEMBER_ID, id).commit()
    }

    fun setRemainDays(context: Context, days: Int) {
        getPreferencesEditor(context).putInt(KEY_REMAIN_DAYS, days).commit()
    }

    fun setRemainHours(context: Context, hours: Int) {
        getPreferencesEditor(context).putInt(KEY_REMAIN_HOURS, hours).commit()
    }

    fun setRemainMinutes(context: Context, minutes: Int) {
        getPreferencesEditor(context).putInt(KEY_REMAIN_MINUTES, minutes).commit()
    }

    fun getRemainDays(context: Context): Int {
        return getPreferences(context).getInt(KEY_REMAIN_DAYS, 0)
    }

    fun getRemainHours(context: Context): Int {
        return getPreferences(context).getInt(KEY_REMAIN_HOURS, 0)
    }

    fun getRemainMinutes(context: Context): Int {
        return getPreferences(context).getInt(KEY_REMAIN_MINUTES, 0)
    }

    fun setIsActive(context: Context, active: Boolean) {
        getPreferencesEditor(context).putBoolean(KEY_ACTIVE, active).commit()
    }

    fun setEmail(context: Context, email: String?) {
        getPreferencesEditor(context).putString(KEY_EMAIL, email).commit()
    }

    fun getEmail(context: Context): String? {
        return getPreferences(context).getString(KEY_EMAIL, null)
    }

    fun setConnection(context: Context, connection: String?) {
        getPreferencesEditor(context).putString(KEY_CONNECTION, connection).commit()
    }

    fun getConnection(context: Context): String? {
        return getPreferences(context).getString(KEY_CONNECTION, null)
    }

    fun setIsConfirm(context: Context, isConfirm: Boolean) {
        getPreferencesEditor(context).putBoolean(KEY_IS_CONFIRM, isConfirm).commit()
    }

    fun isConfirm(context: Context): Boolean {
        return getPreferences(context).getBoolean(KEY_IS_CONFIRM, false)
    }

    fun isActive(context: Context): Boolean {
        // Unlike most flags, this defaults to true, so a user with no stored value counts as
        // active.
        return getPreferences(context).getBoolean(KEY_ACTIVE, true)
    }

    /**
     * The three custom API values are stored independently, and clear touches none of them, so an
     * endpoint override survives sign-out.
     */
    fun getCustomAPIDomain(context: Context): String? {
        return getPreferences(context).getString(CUSTOM_API_DOMAIN, null)
    }

    fun setCustomAPIDomain(context: Context, domain: String?) {
        getPreferencesEditor(context).putString(CUSTOM_API_DOMAIN, domain).commit()
    }

    fun getLastUpdated(context: Context): String? {
        return getPreferences(context).getString(LAST_UPDATED, null)
    }

    fun setLastUpdated(context: Context, lastUpdated: String?) {
        getPreferencesEditor(context).putString(LAST_UPDATED, lastUpdated).commit()
    }

    fun getCustomAPIType(context: Context): String? {
        return getPreferences(context).getString(CUSTOM_API_TYPE, null)
    }

    fun setCustomAPIType(context: Context, type: String?) {
        getPreferencesEditor(context).putString(CUSTOM_API_TYPE, type).commit()
    }

    fun getCustomAPIName(context: Context): String? {
        return getPreferences(context).getString(CUSTOM_API_NAME, null)
    }

    fun setCustomAPIName(context: Context, type: String?) {
        getPreferencesEditor(context).putString(CUSTOM_API_NAME, type).commit()
    }

    fun getUserCountry(context: Context): String? {
        return getPreferences(context).getString(USER_COUNTRY, null)
    }

    fun setUserCountry(context: Context, country: String?) {
        getPreferencesEditor(context).putString(USER_COUNTRY, country).commit()
    }

    fun getIdentify(context: Context): String? {
        return getPreferences(context).getString(IDENTIFY, null)
    }

    fun setIdentify(context: Context, identify: String?) {
        getPreferencesEditor(context).putString(IDENTIFY, identify).commit()
    }

    /**
     * UUID and identify are also left alone by clear, keeping the device identity the same across
     * accounts; only the register_device flag is reset.
     */
    fun getUUID(context: Context): String? {
        return getPreferences(context).getString(UUID, null)
    }

    fun setUUID(context: Context, uuid: String?) {
        getPreferencesEditor(context).putString(UUID, uuid).commit()
    }

    fun isRegisterDevice(context: Context): Boolean {
        return getPreferences(context).getBoolean(REGISTER_DEVICE, false)
    }

    fun setRegisterDevice(context: Context, result: Boolean) {
        getPreferencesEditor(context).putBoolean(REGISTER_DEVICE, result).commit()
    }

    /**
     * Returns 0 when unset, the same value clear writes, so a reset timestamp and one never stored
     * read identically.
     */
    fun getUserTimestamp(context: Context): Long {
        return getPreferences(context).getLong(USER_TIMESTAMP, 0)
    }

    fun setUserTimestamp(context: Context, time: Long) {
        getPreferencesEditor(context).putLong(USER_TIMESTAMP, time).commit()
    }

    fun getUserCountryLastUpdated(context: Context): String? {
        return getPreferences(context).getString(USER_COUNTRY_UPDATE, null)
    }

    fun setUserCountryLastUpdated(context: Context, lastUpdated: String?) {
        getPreferencesEditor(context).putString(USER_COUNTRY_UPDATE, lastUpdated).commit()
    }

    fun isUserReview(context: Context): Boolean {
        return getPreferences(context).getBoolean(IS_USER_REVIEW, false)
    }

    fun setIsUserReview(context: Context, isReview: Boolean) {
        getPreferencesEditor(context).putBoolean(IS_USER_REVIEW, isReview).commit()
    }

    fun isFirstConnect(context: Context): Boolean {
        // Defaults to true on a fresh install, and clear writes true back, so the first-connect
        // path runs again for the next account.
        return getPreferences(context).getBoolean(IS_FIRST_CONNECT, true)
    }

    fun setIsFirstConnect(context: Context, isConnect: Boolean) {
        getPreferencesEditor(context).putBoolean(IS_FIRST_CONNECT, isConnect).commit()
    }

    /**
     * The review and rating flags are not reset by clear, so they carry over from one account to
     * the next.
     */
    fun isStartRating(context: Context): Boolean {
        return getPreferences(context).getBoolean(IS_START_RATING, false)
    }

    fun setIsStartRating(context: Context, isRating: Boolean) {
        getPreferencesEditor(context).putBoolean(IS_START_RATING, isRating).commit()
    }

    fun getUserToken(context: Context): String? {
        return getPreferences(context).getString(KEY_USER_TOKEN, null)
    }

    fun setUserToken(context: Context, token: String?) {
        getPreferencesEditor(context).putString(KEY_USER_TOKEN, token).commit()
    }

    fun getFCM(context: Context): String? {
        return getPreferences(context).getString(KEY_FCM, null)
    }

    /**
     * Takes a non-null token, unlike the other string setters, so it cannot remove the stored
     * value. clear leaves this token in place too.
     */
    fun setFCM(context: Context, token: String) {
        getPreferencesEditor(context).putString(KEY_FCM, token).commit()
    }

    /**
     * Resets key by key through twenty setter calls in the order listed, each its own synchronous
     * commit, rather than as one edit. Connection, custom API settings, identify, UUID, FCM token
     * and the review and rating flags are not touched.
     */
    fun clear(context: Context) {
        setMemberId(context, 0)
        setUsername(context, null)
        setPassword(context, null)
        setEmail(context, null)
        // Writes false instead of removing the key, because a missing key would make isActive
        // return its true default.
        setIsActive(context, false)
        setIsExpired(context, false)
        setIsTrial(context, false)
        setIsConfirm(context, false)
        setIsPay(context, false)
        setRemainDays(context, 0)
        setRemainHours(context, 0)
        setRemainMinutes(context, 0)
        setLastUpdated(context, null)
        setExpiredDateString(context, null)
        // Clearing this flag means isRegisterDevice reads false after sign-out, even though UUID
        // and identify are kept.
        setRegisterDevice(context, false)
        setUserTimestamp(context, 0)
        setUserCountry(context, null)
        setUserCountryLastUpdated(context, null)
        setUserToken(context, null)
        // Written as true to match the getter's default, restoring the fresh-install state for
        // this flag.
        setIsFirstConnect(context, true)
    }
}
