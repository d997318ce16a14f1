// Stand-in for the remote-config direct executor.
package executors

import java.util.concurrent.Executor

enum class UiExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}
