/*
 * Gives a random UUID per install, made and stored on first read and reused afterwards.
 */
package helper

import android.content.Context
import core.AppContext
import java.util.UUID

/**
 * 本机用户 id：第一次使用时生成并保存
 */
object UserIdentity {

    val userId: String
        get() {
            val sp = AppContext.context.getSharedPreferences("user_identity", Context.MODE_PRIVATE)
            var id = sp.getString("user_id", null)
            // An empty stored id is also replaced by a new one.
            if (id.isNullOrEmpty()) {
                id = UUID.randomUUID().toString()
                sp.edit().putString("user_id", id).apply()
            }
            return id
        }
}
