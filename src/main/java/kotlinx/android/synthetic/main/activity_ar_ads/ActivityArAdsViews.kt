// The view properties that the kotlin-android-extensions compiler plugin (Gradle only, not in this
// build) would generate for layout activity_ar_ads, written by hand: the ids ARAdsActivity uses,
// typed as the layout declares them.
package kotlinx.android.synthetic.main.activity_ar_ads

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.eventmapwizard.R

/**
 * Every read calls findViewById anew. The view under this id must be a RecyclerView or a subclass
 * of it, or the read fails with a ClassCastException.
 */
val Activity.rvARAds: RecyclerView
    get() = findViewById(R.id.rvARAds)
