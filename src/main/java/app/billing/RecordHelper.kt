package app.billing

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block a purchase listener launches when the store says the item is already owned: queries the purchases
 * again so that the saved purchase follows the store. [completion] is the compiled block's continuation slot (null).
 */
class RecordHelper(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PurchaseQuery.queryPurchases({}, {})
    }
}
