/*
 * Shows the page named by the launching intent's url extra in a WebView with JavaScript on, under
 * a toolbar whose up arrow acts as back. Without the extra, the toolbar still appears but nothing
 * loads.
 */
package th.co.jalnevia.bullvpn.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import th.co.jalnevia.bullvpn.R

class WebViewTvActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_tv)
        // The !! makes a layout missing this id fail at once with a NullPointerException.
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.webView_toolbar)!!
        setSupportActionBar(toolbar)
        @Suppress("DEPRECATION")
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.back)
        }

        val url: String? = intent?.getStringExtra("url")
        if (url != null) {
            val webView: WebView = findViewById<WebView>(R.id.tv_webView)!!

            webView.settings.apply {
                loadsImagesAutomatically = true
                javaScriptEnabled = true
            }
            webView.apply {
                setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
                // A plain WebViewClient keeps link navigation inside this WebView rather than
                // opening an external browser.
                webViewClient = WebViewClient()
            }
            webView.loadUrl(url)
        }
    }

    /**
     * Returning true marks the up press as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed() // back button
        return true
    }

}
