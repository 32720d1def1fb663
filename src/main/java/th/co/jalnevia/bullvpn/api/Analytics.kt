/*
 * Sends Google Analytics event hits built from a fixed set of categories and actions.
 * sendAnalytics takes the tracker from the application, which must be a VPNApplication, and sends
 * one event whose category and action strings come from the two enums' gaName values.
 */
package th.co.jalnevia.bullvpn.api

import android.app.Application

import com.google.android.gms.analytics.HitBuilders

import th.co.jalnevia.bullvpn.core.VPNApplication
import th.co.jalnevia.bullvpn.utils.Logger

object Analytics {
    const val classTag = "customAnalytics"

    fun sendAnalytics(app: Application, category: Category, action: Action) {
        // Any other Application type cannot supply defaultTracker, so the event is logged as an
        // error and dropped without throwing.
        val analyticApp = if (app is VPNApplication) {
            app
        } else {
            Logger.e(classTag, "app is not VPNApplication instance")
            return
        }

        val tracker = analyticApp.defaultTracker
        tracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category.gaName)
                .setAction(action.gaName)
                .build()
        )
    }

    enum class Category(val gaName: String) {
        CONNECTING("connecting"),
        CONNECT("connect"),
        SERVER("server"),
        AUTHEN("authen"),
        USER("user");
    }

    /**
     * Category and action are independent, so any pairing is accepted; for example, SERVER with
     * COUNTRY_SELECT sends "server" / "country-select".
     */
    enum class Action(val gaName: String) {
        CONNECTING("connecting"),
        CONNECT("connect"),
        COUNTRY_SELECT("country-select"),
        DISCONNECT("disconnect"),
        LOGIN_SUCCESS("login-success"),
        LOGIN_FAILED("login-failed"),
        LOGIN_CLICK("login-click"),
        REGISTER_SUCCESS("register-success"),
        REGISTER_FAILED("register-failed"),
        REGISTER_CLICK("register-click"),
        SMART_SERVER_SELECT("smart-server-select"),
        CHANGE_WHILE_CONNECT("change-while-connect"),
        LOGOUT("logout");
    }

}
