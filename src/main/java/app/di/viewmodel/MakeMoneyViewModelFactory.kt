/*
 * Builds a MakeMoneyViewModel by resolving its HGMakeMoneyRepository from the given Koin scope,
 * whatever parameters arrive.
 */
package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import app.data.repository.HGMakeMoneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates [MakeMoneyViewModel] with its repository resolved from the scope. */
object MakeMoneyViewModelFactory : (Scope, ParametersHolder) -> MakeMoneyViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MakeMoneyViewModel {
        // Passing null for qualifier and parameters selects the unqualified repository binding.
        return MakeMoneyViewModel(scope.get(HGMakeMoneyRepository::class, null, null))
    }
}
