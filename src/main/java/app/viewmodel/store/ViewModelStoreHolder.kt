@file:JvmName("ViewModelStoreHolder")

package app.viewmodel.store

import androidx.lifecycle.ViewModelStore

// One shared store, created on first access.
@JvmField
public val store: Lazy<ViewModelStore> = lazy { ViewModelStore() }

/**
 * The first call creates the store, and lazy's default locking means it is created only once.
 */
public fun getStore(): ViewModelStore = store.value
