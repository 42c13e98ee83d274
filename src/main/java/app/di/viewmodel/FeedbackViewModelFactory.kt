/*
 * Builds a FeedbackViewModel by resolving its repository from the given Koin scope.
 */
package app.di.viewmodel

import com.soldalin.episode.cucumber.vm.FeedbackViewModel
import app.data.repository.WmFeedbackRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Creates [FeedbackViewModel] with its repository resolved from the scope. */
object FeedbackViewModelFactory : (Scope, ParametersHolder) -> FeedbackViewModel {
    /**
     * Injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackViewModel {
        // Null qualifier and parameters request the unqualified repository binding.
        return FeedbackViewModel(scope.get(WmFeedbackRepository::class, null, null))
    }
}
