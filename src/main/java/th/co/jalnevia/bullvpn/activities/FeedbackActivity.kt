/*
 * Takes a written message and a rating passed in the launching intent, then sends both off the
 * main thread through Feedback. On success it records that the user has reviewed and shows a
 * thank-you dialog whose button closes the screen. The activity is the listener for both the send
 * button (View click) and the dialog button (DialogInterface click). An empty message is rejected
 * with a toast before any request is made.
 */
package th.co.jalnevia.bullvpn.activities

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.UserPreferences
import th.co.jalnevia.bullvpn.api.Feedback
import th.co.jalnevia.bullvpn.utils.Logger
import th.co.jalnevia.bullvpn.utils.MessageUtils

class FeedbackActivity : AppCompatActivity(), View.OnClickListener, DialogInterface.OnClickListener {

    companion object {
        const val RatingParams = "th.co.jalnevia.bullvpn.activities.ratingParams"
    }

    private lateinit var mEditText: EditText
    /**
     * Defaults to 0 when the intent carries no RatingParams extra, and is read again when the
     * request is built.
     */
    var rating = 0
    private val classTag = "FeedbackActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        initActionBar()

        val button = findViewById<Button>(R.id.feedback_btn_send)
        button.setOnClickListener(this)

        mEditText = findViewById(R.id.feedback_edt_message)

        this.rating = intent.getIntExtra(RatingParams, 0)
        Logger.d(classTag, "rating " + rating)
    }

    private fun initActionBar() {
        setTitle(R.string.rate_us)
        val toolbar: Toolbar = findViewById<View>(R.id.feedback_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * The toolbar's up arrow just finishes this activity instead of navigating to a parent screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClick(v: View?) {
        if (v == null)
            return
        if (v.id == R.id.feedback_btn_send) {
            sendFeedback()
        }
    }

    private fun sendFeedback() {
        val msg = mEditText.text.toString()
        // Only a zero-length message is rejected here; text of only spaces still gets sent.
        if (msg.length == 0) {
            MessageUtils.toastError(this, R.string.message_required, 0)
            return
        }
        val ctx = this.baseContext
        doAsync {
            val response = Feedback().send(ctx,msg,this@FeedbackActivity.rating)
            uiThread {
                // Success needs no error and a result of exactly true, so a null or false result
                // shows the default error toast.
                if (!response.isError && response.result == true) {
                    onSendFeedbackSuccess()
                } else {
                    MessageUtils.toastError(ctx, R.string.error_default, 0)
                }
            }
        }
    }

    private fun onSendFeedbackSuccess(){
        UserPreferences.setIsUserReview(this, true)

        val builder = AlertDialog.Builder(this)
        builder.setTitle("Rate Us")
                .setMessage("Thanks you for feedback")
                .setNeutralButton("OK", this)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Dismisses the thank-you dialog and then closes the feedback screen.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        finish()
    }
}
