// Stand-in for the remote-config completion callback.
package listeners

class ConfigCallback(val kind: Int)
