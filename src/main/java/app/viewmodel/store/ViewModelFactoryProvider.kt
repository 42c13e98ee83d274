/*
 * Each invoke builds a new NewInstanceFactory, and nothing is cached between calls.
 */
package app.viewmodel.store

import androidx.lifecycle.ViewModelProvider

public object ViewModelFactoryProvider : () -> ViewModelProvider.NewInstanceFactory {
    override fun invoke(): ViewModelProvider.NewInstanceFactory =
        ViewModelProvider.NewInstanceFactory()
}
