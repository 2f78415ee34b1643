package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import daily.DailyHealthData

/**
 * Base of the daily detail screens: sets the layout, finds the toolbar (R.id.toolbar), then lets the
 * screen set up its toolbar and views.
 */
abstract class BaseDailyActivity : AppCompatActivity() {

    var toolbar: Toolbar? = null

    abstract fun getLayoutId(): Int

    open fun setupToolbar() {}

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DailyHealthData.init(this)
        setContentView(getLayoutId())
        toolbar = findViewById(R.id.toolbar)
        setupToolbar()
        initViews()
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    /** Shows the toolbar's back arrow, which closes the screen. */
    fun showBackButton() {
        toolbar?.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }
}
