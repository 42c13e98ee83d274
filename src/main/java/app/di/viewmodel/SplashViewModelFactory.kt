/*
 * Builds a SplashViewModel around the SplashRepository resolved from the given Koin scope.
 */
package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.SplashViewModel
import app.data.repository.SplashRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates [SplashViewModel] with its repository resolved from the scope. */
object SplashViewModelFactory : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel {
        // Null qualifier and parameters mean the unqualified repository binding is fetched, and
        // incoming parameters play no part.
        return SplashViewModel(scope.get(SplashRepository::class, null, null))
    }
}
