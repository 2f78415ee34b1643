/*
 * Factory function returning a new DefaultProvider instance on each call.
 */
package app.dailycard2

import provider.DefaultProvider

object ProviderFactory : (() -> Any) {
    override fun invoke(): Any = DefaultProvider()
}
