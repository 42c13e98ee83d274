/*
 * Function object that hands out ViewModel factories, which build ViewModels through their
 * no-argument constructors.
 */
package app.viewmodel.store

import androidx.lifecycle.ViewModelProvider

public object ViewModelFactoryInitializer : () -> ViewModelProvider.NewInstanceFactory {
    public override fun invoke(): ViewModelProvider.NewInstanceFactory =
        ViewModelProvider.NewInstanceFactory()
}
