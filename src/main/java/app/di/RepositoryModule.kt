/*
 * Koin module that builds each repository once, on first request, and hands the same instance to
 * every later get(). Inside each lambda get() resolves the constructor's argument by type from the
 * loaded modules; if that type is not declared, Koin fails when the repository is first requested.
 */
package app.di

import app.data.repository.HGMakeMoneyRepository
import app.data.repository.SplashRepository
import app.data.repository.WithDrawRepository
import app.data.repository.WmFeedbackRepository
import app.data.repository.WmMainRepository
import com.app.episode.cucumber.repository.datasource.RemoteDataSource
import com.soldalin.episode.cucumber.repository.MainRepository
import org.koin.dsl.module

/** One RemoteDataSource, shared by every repository. */
val RepositoryModule = module {
    single { RemoteDataSource() }
    single { SplashRepository(get()) }
    single { WmMainRepository(get()) }
    single { WmFeedbackRepository(get()) }
    single { WithDrawRepository(get()) }
    single { HGMakeMoneyRepository(get()) }
    single { MainRepository(get()) }
}
