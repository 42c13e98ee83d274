package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import app.data.repository.HGMakeMoneyRepository
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import org.koin.core.scope.Scope as InjectionScope

/** Creates [MakeMoneyViewModel] with its repository resolved from the scope. */
object MakeMoneyViewModelFactory : (InjectionScope, InjectionParameters) -> MakeMoneyViewModel {
    /**
     * Each invocation constructs a fresh MakeMoneyViewModel; whether the repository is shared
     * depends on how the scope resolves it.
     */
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): MakeMoneyViewModel {
        return MakeMoneyViewModel(scope.get(HGMakeMoneyRepository::class, null, null))
    }
}
