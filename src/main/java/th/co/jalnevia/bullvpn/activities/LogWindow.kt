/*
 * Activity that only shows the log_window layout and leaves menu item handling to the default
 * AppCompatActivity behavior.
 */
package th.co.jalnevia.bullvpn.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import th.co.jalnevia.bullvpn.R

class LogWindow : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.log_window)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

}
