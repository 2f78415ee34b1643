package app.sync

import lq.z1_2

object SyncSupport {

    interface SyncCallback {
        fun onSuccess()
        fun onFailure(exception: Exception)
    }

    lateinit var scope: z1_2
}
