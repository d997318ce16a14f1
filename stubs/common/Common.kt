// Stand-in for Koin's already-started error and the remote-config start-up listener.
package common

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import listeners.ConfigCallback
import remoteconfig.RemoteConfig

class AlreadyStartedException(message: String, kind: Int) : RuntimeException(message)

class CompletionListener(val kind: Int, val config: RemoteConfig, val callback: ConfigCallback) : OnCompleteListener<String?> {
    override fun onComplete(task: Task<String?>) {}
}
