// Stand-in for the billing and remote-config callbacks App starts with.
package callbacks

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigContainer

class UpdateHandler(val kind: Int)

class SuccessHandler(val kind: Int) : SuccessContinuation<ConfigContainer, String?> {
    override fun then(container: ConfigContainer?): Task<String?> = Tasks.forResult(null)
}
