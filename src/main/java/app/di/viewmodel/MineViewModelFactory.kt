/*
 * Builds a MineViewModel around the WmMainRepository found in the given Koin scope.
 */
package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.MineViewModel
import app.data.repository.WmMainRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates [MineViewModel] with its repository resolved from the scope. */
object MineViewModelFactory : (Scope, ParametersHolder) -> MineViewModel {
    /**
     * Call-site parameters go unused, and each call returns a fresh view model instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MineViewModel {
        return MineViewModel(scope.get(WmMainRepository::class, null, null))
    }
}
