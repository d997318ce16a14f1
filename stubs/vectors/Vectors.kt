// Stand-in for Compose's tracked child vector.
package vectors

import scatter.ObjectVector

class TrackedVector(val vector: ObjectVector)
