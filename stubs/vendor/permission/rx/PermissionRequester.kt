// Stand-in for the vendor Rx permission helper (vendor.permission.rx): a working replacement over
// the platform, in the manner of RxPermissions. Permissions already granted are answered at once;
// otherwise a headless fragment (tag [PermissionRequester.TAG]) asks the platform and the answer
// arrives through its onRequestPermissionsResult.
package vendor.permission.rx

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PermissionRequester(private val fragment: Fragment) {

    /** Emits one [Permission] for all [permissions] together, then completes. */
    fun request(vararg permissions: String): Observable<Permission> {
        val context = fragment.requireContext()
        val allGranted = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (allGranted) {
            return Observable.just(Permission(granted = true, shouldShowRationale = false))
        }
        val subject = PublishSubject.create<Permission>()
        headlessFragment().request(arrayOf(*permissions), subject)
        return subject
    }

    private fun headlessFragment(): PermissionRequesterFragment {
        val manager = fragment.childFragmentManager
        val existing = manager.findFragmentByTag(TAG) as? PermissionRequesterFragment
        if (existing != null) {
            return existing
        }
        val created = PermissionRequesterFragment()
        manager.beginTransaction().add(created, TAG).commitNow()
        return created
    }

    companion object {
        const val TAG = "PermissionRequester"
        const val REQUEST_CODE = 42
    }
}

/** The headless fragment that asks the platform; each pending request gets its answer from the next result. */
class PermissionRequesterFragment : Fragment() {
    private class Pending(val permissions: Array<String>, val subject: PublishSubject<Permission>)

    private val pending = mutableListOf<Pending>()

    fun request(permissions: Array<String>, subject: PublishSubject<Permission>) {
        pending.add(Pending(permissions, subject))
        @Suppress("DEPRECATION")
        requestPermissions(permissions, PermissionRequester.REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != PermissionRequester.REQUEST_CODE) {
            return
        }
        // A permission missing from the answer (e.g. a cancelled request) counts as denied.
        val grantedNow = permissions.filterIndexed { i, _ ->
            grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED
        }.toSet()
        val requests = pending.toList()
        pending.clear()
        for (request in requests) {
            val denied = request.permissions.filter { it !in grantedNow }
            @Suppress("DEPRECATION")
            val rationale = denied.any { shouldShowRequestPermissionRationale(it) }
            request.subject.onNext(Permission(denied.isEmpty(), rationale))
            request.subject.onComplete()
        }
    }
}
