package app.billing

/** [PurchaseQuery.queryPurchases] is over, whatever its result. */
fun interface DoneCallback {
    fun onDone()
}
