package app.logging

import ba.L_2
import ba.M_2
import ba.S0_2

// Every access creates a fresh scope with its own job.
class AppScopes(
    private val dispatchers: AppDispatchers,
) : ScopeProvider {
    /**
     * All three use the default dispatcher. Callers should keep the returned scope, because every
     * read yields another one.
     */
    override val defaultScope: L_2
        get() = M_2.a(dispatchers.default + S0_2.b(null, 1, null))

    override val backgroundScope: L_2
        get() = M_2.a(dispatchers.default + S0_2.b(null, 1, null))

    override val computeScope: L_2
        get() = M_2.a(dispatchers.default + S0_2.b(null, 1, null))
}
