/*
 * Returns the same lazily built store that ViewModelStoreInitializer returns.
 */
package app.viewmodel.store

import androidx.lifecycle.ViewModelStore

public object ViewModelStoreProvider : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = getStore()
}
