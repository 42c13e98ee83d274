/*
 * Yields the one shared store, which is created on the first call.
 */
package app.viewmodel.store

import androidx.lifecycle.ViewModelStore

public object ViewModelStoreInitializer : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore = getStore()
}
