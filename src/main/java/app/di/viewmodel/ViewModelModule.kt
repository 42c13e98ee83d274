package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.FeedbackViewModel
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import com.soldalin.episode.cucumber.vm.MineViewModel
import com.soldalin.episode.cucumber.vm.SplashViewModel
import com.soldalin.episode.cucumber.vm.WithDrawListViewModel
import androidx.lifecycle.SavedStateHandle
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin creates each entry once per ViewModelStoreOwner, so it survives configuration changes; each
 * view model gets its repository from Koin (RepositoryModule).
 */
val ViewModelModule = module {
    viewModel(definition = FeedbackViewModelFactory)
    viewModel(definition = SplashViewModelFactory)
    viewModel(definition = MineViewModelFactory)
    viewModel(definition = MakeMoneyViewModelFactory)
    viewModel { WithDrawListViewModel(get()) }
    viewModel { MainViewModel(get(), SavedStateHandle()) }
}
