package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.MineViewModel
import app.data.repository.WmMainRepository
import org.koin.core.parameter.ParametersHolder as InjectionParameters
import org.koin.core.scope.Scope as InjectionScope

/** Creates [MineViewModel] with its repository resolved from the scope. */
object MineViewModelFactory : (InjectionScope, InjectionParameters) -> MineViewModel {
    /**
     * parameters is never read; every call builds a new MineViewModel, and only its repository
     * comes from the scope.
     */
    override fun invoke(scope: InjectionScope, parameters: InjectionParameters): MineViewModel {
        return MineViewModel(scope.get(WmMainRepository::class, null, null))
    }
}
