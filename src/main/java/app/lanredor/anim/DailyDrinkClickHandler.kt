package app.lanredor.anim

import android.widget.ImageView
import com.zaldadex.workout.lanredor.data.DrinkRecordRepository
import com.zaldadex.workout.lanredor.views.DailyDrinkView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DailyDrinkClickHandler(val view: DailyDrinkView) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        // With a count of zero the tap does nothing, so no drink is removed from an empty record.
        if (view.drinkCount != 0) {
            // removes one drink on the IO side, then refreshes the view on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                DrinkRecordRepository.minDrink(view.context)
                // This runs only after minDrink returns, because both calls are in the same
                // coroutine.
                view.updateView(true)
            }
        }
    }
}
