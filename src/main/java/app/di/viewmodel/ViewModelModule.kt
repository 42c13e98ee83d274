package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.FeedbackViewModel
import com.soldalin.episode.cucumber.vm.MainViewModel
import com.soldalin.episode.cucumber.vm.MakeMoneyViewModel
import com.soldalin.episode.cucumber.vm.MineViewModel
import com.soldalin.episode.cucumber.vm.SplashViewModel
import com.soldalin.episode.cucumber.vm.WithDrawListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin creates each entry once per ViewModelStoreOwner, so it survives configuration changes; all
 * constructors take no arguments, so nothing is resolved from Koin.
 */
val ViewModelModule = module {
    viewModel { FeedbackViewModel() }
    viewModel { SplashViewModel() }
    viewModel { MineViewModel() }
    viewModel { MakeMoneyViewModel() }
    viewModel { WithDrawListViewModel() }
    viewModel { MainViewModel() }
}
